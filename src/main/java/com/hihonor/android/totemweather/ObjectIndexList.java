/*
 * A read-only, random-access list over a ByteString array, paired with a parallel int array, both
 * kept as given. Size and get read the element array directly. contains, indexOf and lastIndexOf
 * reject non-ByteString arguments before delegating to ReadOnlyList.
 */
package com.hihonor.android.totemweather;

import java.util.RandomAccess;

import okio.ByteString;

public final class ObjectIndexList extends ReadOnlyList implements RandomAccess {
    private final ByteString[] elements;
    private final int[] indices;

    public ObjectIndexList(ByteString[] byteStringArr, int[] iArr) {
        this.elements = byteStringArr;
        this.indices = iArr;
    }

    @Override
    public final int getSize() {
        // The size is the element count; the length of the indices array is not checked against
        // it.
        return this.elements.length;
    }

    public final ByteString[] getElements() {
        return this.elements;
    }

    @Override
    public final boolean contains(Object obj) {
        // Null and non-ByteString arguments are answered here with false or -1, so the inherited
        // search only ever sees ByteString values.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    public final int[] getIndices() {
        return this.indices;
    }

    @Override
    public final Object get(int i) {
        return this.elements[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
