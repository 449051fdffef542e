/*
 * Binary min-heap of ScheduledTask, ordered by compareTo, in an array that starts at 4 slots and
 * doubles when full. Each task records its slot through setIndex and its owning heap through
 * setHeap, so removeAt can take out any task by its index. The size lives in a volatile field
 * updated through an AtomicIntegerFieldUpdater. No method locks, so callers must serialize add and
 * removeAt.
 */
package com.hihonor.android.totemweather;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ScheduledTaskHeap {
    /**
     * The name string must match the volatile int field exactly, or newUpdater fails when the
     * class initializes.
     */
    private static final AtomicIntegerFieldUpdater SIZE_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(ScheduledTaskHeap.class, "_size$volatile");
    private volatile int _size$volatile;
    private ScheduledTask[] items;

    /**
     * Moves the task at i toward the root while its parent compares greater. The parent of i is
     * (i-1)/2; for example, index 5 has parent 2 and index 2 has parent 0.
     */
    private final void siftUp(int i) {
        while (i > 0) {
            ScheduledTask[] scheduledTaskArr = this.items;
            Preconditions.checkNotNull(scheduledTaskArr);
            int i2 = (i - 1) / 2;
            ScheduledTask scheduledTask = scheduledTaskArr[i2];
            Preconditions.checkNotNull(scheduledTask);
            ScheduledTask scheduledTask2 = scheduledTaskArr[i];
            Preconditions.checkNotNull(scheduledTask2);
            if (scheduledTask.compareTo(scheduledTask2) <= 0) {
                return;
            }
            swap(i, i2);
            i = i2;
        }
    }

    /**
     * Swaps two slots and updates both tasks' stored indexes, which keeps the index that removeAt
     * relies on correct.
     */
    private final void swap(int i, int j) {
        ScheduledTask[] scheduledTaskArr = this.items;
        Preconditions.checkNotNull(scheduledTaskArr);
        ScheduledTask scheduledTask = scheduledTaskArr[j];
        Preconditions.checkNotNull(scheduledTask);
        ScheduledTask scheduledTask2 = scheduledTaskArr[i];
        Preconditions.checkNotNull(scheduledTask2);
        scheduledTaskArr[i] = scheduledTask;
        scheduledTaskArr[j] = scheduledTask2;
        scheduledTask.setIndex(i);
        scheduledTask2.setIndex(j);
    }

    public final void add(ScheduledTask scheduledTask) {
        // The cast means only a DelayedTaskHeap instance can accept tasks; any other subclass
        // fails with ClassCastException.
        scheduledTask.setHeap((DelayedTaskHeap) this);
        ScheduledTask[] scheduledTaskArr = this.items;
        if (scheduledTaskArr == null) {
            scheduledTaskArr = new ScheduledTask[4];
            this.items = scheduledTaskArr;
        } else if (size() >= scheduledTaskArr.length) {
            Object[] copyOf = Arrays.copyOf(scheduledTaskArr, size() * 2);
            Preconditions.checkNotNullParam(copyOf, "copyOf(...)");
            scheduledTaskArr = (ScheduledTask[]) copyOf;
            this.items = scheduledTaskArr;
        }
        int size = size();
        // The new task goes into the slot at the old size and is then sifted up.
        SIZE_UPDATER.set(this, size + 1);
        scheduledTaskArr[size] = scheduledTask;
        scheduledTask.setIndex(size);
        siftUp(size);
    }

    /**
     * The root is the smallest task. Returns null if no array was ever allocated, and also once
     * every task is removed, because removeAt nulls the vacated slot.
     */
    public final ScheduledTask peek() {
        ScheduledTask[] scheduledTaskArr = this.items;
        if (scheduledTaskArr != null) {
            return scheduledTaskArr[0];
        }
        return null;
    }

    public final int size() {
        return SIZE_UPDATER.get(this);
    }

    public final ScheduledTask removeAt(int i) {
        ScheduledTask[] scheduledTaskArr = this.items;
        Preconditions.checkNotNull(scheduledTaskArr);
        // Size drops first, so size() now indexes the last occupied slot; i must be a valid slot
        // of this heap.
        SIZE_UPDATER.set(this, size() - 1);
        // 元素上移后不再下沉
        reorder:
        if (i < size()) {
            // Moves the last task into slot i and the removed task to the end slot. When i is
            // already the last slot, no reordering is needed.
            swap(i, size());
            int i2 = (i - 1) / 2;
            // If the moved task is smaller than its parent it is swapped up, and siftUp continues
            // from the parent slot.
            if (i > 0) {
                ScheduledTask scheduledTask = scheduledTaskArr[i];
                Preconditions.checkNotNull(scheduledTask);
                ScheduledTask scheduledTask2 = scheduledTaskArr[i2];
                Preconditions.checkNotNull(scheduledTask2);
                if (scheduledTask.compareTo(scheduledTask2) < 0) {
                    swap(i, i2);
                    siftUp(i2);
                    break reorder;
                }
            }
            // Otherwise it sinks: it picks the smaller child (2i+1 or 2i+2) and swaps while the
            // task is greater. For example, i=1 looks at children 3 and 4.
            while (true) {
                int i3 = (i * 2) + 1;
                if (i3 >= size()) {
                    break;
                }
                ScheduledTask[] scheduledTaskArr2 = this.items;
                Preconditions.checkNotNull(scheduledTaskArr2);
                int i4 = i3 + 1;
                if (i4 < size()) {
                    ScheduledTask scheduledTask3 = scheduledTaskArr2[i4];
                    Preconditions.checkNotNull(scheduledTask3);
                    ScheduledTask scheduledTask4 = scheduledTaskArr2[i3];
                    Preconditions.checkNotNull(scheduledTask4);
                    if (scheduledTask3.compareTo(scheduledTask4) < 0) {
                        i3 = i4;
                    }
                }
                ScheduledTask scheduledTask5 = scheduledTaskArr2[i];
                Preconditions.checkNotNull(scheduledTask5);
                ScheduledTask scheduledTask6 = scheduledTaskArr2[i3];
                Preconditions.checkNotNull(scheduledTask6);
                if (scheduledTask5.compareTo(scheduledTask6) <= 0) {
                    break;
                }
                swap(i, i3);
                i = i3;
            }
        }
        // Detaches the removed task (heap null, index -1) and clears its slot so the array keeps
        // no reference to it.
        ScheduledTask scheduledTask7 = scheduledTaskArr[size()];
        Preconditions.checkNotNull(scheduledTask7);
        scheduledTask7.setHeap((DelayedTaskHeap) null);
        scheduledTask7.setIndex(-1);
        scheduledTaskArr[size()] = null;
        return scheduledTask7;
    }
}
