/*
 * Holds the cursor state for iterating a BackingHashMap's slot array. index points at the next
 * live slot, lastIndex records the slot that remove() deletes, and expectedModCount detects
 * changes made to the map outside this iterator. Removed slots carry negative hashes, and initNext
 * skips them.
 */
package com.hihonor.android.totemweather;

import java.util.ConcurrentModificationException;

public abstract class MapIterator2 {
    private int index;
    private final BackingHashMap map;
    private int lastIndex;
    private int expectedModCount;

    public MapIterator2(BackingHashMap backingHashMap) {
        Preconditions.checkParameterNotNull(backingHashMap, "map");
        this.map = backingHashMap;
        // -1 means there is no element to remove yet.
        this.lastIndex = -1;
        this.expectedModCount = BackingHashMap.getModCount(backingHashMap);
        // Moves index to the first live slot so that hasNext is correct from the start.
        initNext();
    }

    public final void checkForModification() {
        if (BackingHashMap.getModCount(this.map) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getLastIndex() {
        return this.lastIndex;
    }

    public final BackingHashMap getMap() {
        return this.map;
    }

    // Advances the index past removed slots (negative hashes)
    public final void initNext() {
        while (this.index < BackingHashMap.getLength(this.map)) {
            int[] hashes = BackingHashMap.getHashes(this.map);
            // For hashes {-1, -1, 7} and index 0, the loop stops at index 2. If every remaining
            // hash is negative, index ends at the length and hasNext becomes false.
            if (hashes[this.index] >= 0) {
                return;
            }
            this.index++;
        }
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void setLastIndex(int i) {
        this.lastIndex = i;
    }

    public final boolean hasNext() {
        return this.index < BackingHashMap.getLength(this.map);
    }

    public final void remove() {
        checkForModification();
        // remove needs a slot recorded through setLastIndex. A second remove without a new element
        // throws, because lastIndex is reset below.
        if (this.lastIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.".toString());
        }
        this.map.ensureMutable();
        BackingHashMap.removeKeyAt(this.map, this.lastIndex);
        this.lastIndex = -1;
        // Re-reads the mod count after this iterator's own removal, so the next check does not
        // treat that removal as an outside change.
        this.expectedModCount = BackingHashMap.getModCount(this.map);
    }
}
