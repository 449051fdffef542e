/*
 * Iterates an arithmetic progression of ints from first towards last by step, ending exactly on
 * last.
 */
package com.hihonor.android.totemweather;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private final int last;
    private boolean hasMore;
    private int next;

    /**
     * last must be reachable from first in whole steps, since nextInt stops only on equality; for
     * example first 1, last 7, step 3 yields 1, 4, 7. A step of 0 takes the non-positive branch.
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasElements = true;
        if (step > 0) {
            if (first > last) {
                hasElements = false;
            }
        } else if (first < last) {
            hasElements = false;
        }
        this.hasMore = hasElements;
        // When empty, next is set to last so the first nextInt call reaches the exhausted check
        // and throws.
        this.next = !hasElements ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return hasMore;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Reaching last returns it once and clears hasMore; any further call throws
        // NoSuchElementException.
        if (value == last) {
            if (!hasMore) {
                throw new NoSuchElementException();
            }
            hasMore = false;
        } else {
            this.next = step + value;
        }
        return value;
    }
}
