/*
 * Hands out reusable subscriber slots from a growable array, guarded by a lock on this object.
 * allocateSlot creates the array on first use, doubles it once every slot is counted as taken, and
 * scans round-robin from searchIndex. freeSlot undoes the count and resumes the continuations the
 * released slot returns.
 */
package com.hihonor.android.totemweather

import kotlin.coroutines.Continuation

internal abstract class AbstractSharedFlow<S : SharedFlowSlot> {
    private var slots: Array<S?>? = null // allocated when needed
    private var subscriptionCount = 0

    private var searchIndex = 0 // used to do round-robin allocation of free slots

    protected val subscriptionCountValue: Int
        get() = this.subscriptionCount

    protected val slotsValue: Array<S?>?
        get() = this.slots

    protected abstract fun createSlot(): S

    protected abstract fun createSlotArray(): Array<S?>

    protected fun allocateSlot(): S {
        var slot: S?
        synchronized(this@AbstractSharedFlow) {
            var actualSlots = this.slots
            if (actualSlots == null) {
                actualSlots = this.createSlotArray()
                this.slots = actualSlots
            } else if (this.subscriptionCount >= actualSlots.size) {
                // double the capacity
                actualSlots = actualSlots.copyOf(actualSlots.size * 2)
                // For example, with 2 slots and 2 subscriptions the array becomes size 4, and the
                // two new null entries are filled lazily by the loop below.
                this.slots = actualSlots
            }

            var index = this.searchIndex

            // Each pass creates a missing slot in place and moves index past it with wrap-around
            // before trying it, so the saved searchIndex points just after the slot that was
            // taken.
            while (true) {
                slot = actualSlots[index]
                if (slot == null) {
                    slot = this.createSlot()
                    actualSlots[index] = slot
                }

                index++
                if (index >= actualSlots.size) {
                    index = 0
                }

                if (slot!!.tryAllocate(this@AbstractSharedFlow)) {
                    break
                }
            }

            this.searchIndex = index
            this.subscriptionCount++
        }
        return slot!!
    }

    protected fun freeSlot(newState: S) {
        var subscriptions: Array<Continuation<Unit>?>
        synchronized(this@AbstractSharedFlow) {
            // Resetting searchIndex when the count reaches zero makes the next scan start again
            // from slot 0.
            this.subscriptionCount--
            if (this.subscriptionCount == 0) this.searchIndex = 0
            subscriptions = newState.removeAndGetContinuations(this)
        }
        // Resume outside of synchronized block
        for (continuation in subscriptions) continuation?.resumeWith(Result.success(Unit))
    }
}
