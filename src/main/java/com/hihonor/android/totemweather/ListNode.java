/*
 * Performs a conditional insertion on a chain of WeatherItem nodes in two phases. createValue
 * returns null while the owner's state is still the expected object, and the shared
 * condition-false value otherwise. onResolved then replaces this node in the context item's next
 * field, with prev on success (a null reason) or with next on failure. On success it goes on to
 * finish linking prev to next.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * 条件链接节点：仅当 owner 的状态仍为 expected 时才提交修改
 */
public final class ListNode extends SynchronizedLazyValue {
    final CancellableContinuation owner;
    final Object expected;
    public final WeatherItem prev;
    public WeatherItem next;

    public ListNode(WeatherItem prev, CancellableContinuation owner, Object expected) {
        this.owner = owner;
        this.expected = expected;
        this.prev = prev;
    }

    @Override
    public final void onResolved(Object context, Object reason) {
        WeatherItem nextValue;
        boolean isResolve = reason == null;
        boolean isNotResolveAndReset = false;

        nextValue = isResolve
                ? this.prev
                : this.next;
        if (nextValue == null) {
            return;
        }
        AtomicReferenceFieldUpdater atomicFieldUpdater = WeatherItem.getNextUpdater();

        Object oldValue;
        do {
            // The compare-and-set is retried only while the field still holds this node; if it
            // holds anything else, the method returns and finishAdd is skipped.
            if (atomicFieldUpdater.compareAndSet((WeatherItem) context, this, nextValue)) {
                isNotResolveAndReset = true;
                break;
            }

            oldValue = atomicFieldUpdater.get((WeatherItem) context);
        } while (oldValue == this);

        if (isNotResolveAndReset) {
            if (isResolve) {
                WeatherItem next = this.next;

                Preconditions.checkNotNull(next);
                WeatherItem.finishAdd(this.prev, next);
            }
        } else {
            return;
        }
    }

    @Override
    public final ConfigOptions createValue(Object target) {
        boolean isNotExpected;

        if (owner.getState() == expected) {
            isNotExpected = true;
        } else {
            isNotExpected = false;
        }
        return isNotExpected ? null : CoroutineContextUtils.getConditionFalse();
    }
}
