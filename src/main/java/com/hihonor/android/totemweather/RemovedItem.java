package com.hihonor.android.totemweather;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Wraps a removed linked-list node (kotlinx's LockFreeLinkedListNode), and toString prints it
 * as Removed[item].
 */
final class RemovedItem {
    public final LockFreeLinkedListNode item;

    public RemovedItem(LockFreeLinkedListNode item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + "]";
    }
}
