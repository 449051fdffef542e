/*
 * Read-only view over a contiguous range of another ReadOnlyList. It keeps a reference to the
 * source list, the start offset and the length, and get maps each index onto the source.
 */
package com.hihonor.android.totemweather;

import java.util.RandomAccess;

/**
 * 只读子列表
 */
final class ReadOnlySubList extends ReadOnlyList implements RandomAccess {
    private final ReadOnlyList list;
    private final int fromIndex;
    private int size;

    public ReadOnlySubList(ReadOnlyList readOnlyList, int fromIndex, int toIndex) {
        Preconditions.checkArgumentNotNull(readOnlyList, "list");
        this.list = readOnlyList;
        this.fromIndex = fromIndex;
        // Checks fromIndex and toIndex against the source size before storing the length toIndex -
        // fromIndex.
        CoroutineErrorHandler.checkRangeIndex(fromIndex, toIndex, readOnlyList.getSize());
        this.size = toIndex - fromIndex;
    }

    @Override
    public Object get(int index) {
        // The index is checked against the view's size. For example, with fromIndex 2, index 1
        // reads source element 3.
        CoroutineErrorHandler.checkElementIndex(index, this.size);
        return this.list.get(this.fromIndex + index);
    }

    @Override
    public int getSize() {
        return this.size;
    }
}
