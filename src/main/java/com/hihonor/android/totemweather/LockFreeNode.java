package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Node of a lock-free doubly linked list of segments. The next link holds either the next node,
 * null at the tail, or the closed token once the list is closed; removed nodes are unlinked by
 * joining their live neighbours.
 */
public abstract class LockFreeNode {
    private static final AtomicReferenceFieldUpdater<LockFreeNode, Object> NEXT =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "nextValue");
    private static final AtomicReferenceFieldUpdater<LockFreeNode, LockFreeNode> PREV =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, LockFreeNode.class, "prevValue");

    private volatile Object nextValue;
    private volatile LockFreeNode prevValue;

    public LockFreeNode(LockFreeNode prev) {
        this.prevValue = prev;
    }

    /**
     * The raw next link of node: the next node, null, or the closed token.
     */
    public static Object nextOrClosed(LockFreeNode node) {
        return node.nextValue;
    }

    public abstract boolean isRemoved();

    /**
     * The next node, or null at the tail and once the list is closed.
     */
    public final LockFreeNode getNext() {
        Object next = nextValue;
        if (next == ErrorLog.getClosedToken()) {
            return null;
        }
        return (LockFreeNode) next;
    }

    public final LockFreeNode getPrev() {
        return prevValue;
    }

    public final boolean isTail() {
        return getNext() == null;
    }

    /**
     * Links value as the next node; fails when a next node is already linked or the list is closed.
     */
    public final boolean trySetNext(LockFreeNode value) {
        return NEXT.compareAndSet(this, null, value);
    }

    /**
     * Closes the list at this node; fails when a next node is already linked.
     */
    public final boolean markAsClosed() {
        return NEXT.compareAndSet(this, null, ErrorLog.getClosedToken());
    }

    /**
     * Drops the link to the previous node so that it can be collected.
     */
    public final void cleanPrev() {
        PREV.lazySet(this, null);
    }

    /**
     * Unlinks this node by joining its closest live neighbours. The tail is never unlinked; the
     * join is retried while a neighbour turns out to be removed meanwhile.
     */
    public final void remove() {
        if (isTail()) {
            return;
        }
        while (true) {
            LockFreeNode prev = aliveLeft();
            LockFreeNode next = aliveRight();
            LockFreeNode oldPrev;
            do {
                oldPrev = next.prevValue;
            } while (!PREV.compareAndSet(next, oldPrev, oldPrev == null ? null : prev));
            if (prev != null) {
                prev.nextValue = next;
            }
            if (next.isRemoved() && !next.isTail()) {
                continue;
            }
            if (prev != null && prev.isRemoved()) {
                continue;
            }
            return;
        }
    }

    private LockFreeNode aliveLeft() {
        LockFreeNode cur = prevValue;
        while (cur != null && cur.isRemoved()) {
            cur = cur.prevValue;
        }
        return cur;
    }

    private LockFreeNode aliveRight() {
        LockFreeNode cur = getNext();
        while (cur.isRemoved()) {
            LockFreeNode next = cur.getNext();
            if (next == null) {
                return cur;
            }
            cur = next;
        }
        return cur;
    }
}
