/*
 * Gives a live Map.Entry view of one slot of a BackingHashMap, fixed by index into the map's
 * parallel key and value arrays. The constructor records the map's modification count. getKey,
 * getValue and setValue each compare the current count against it and throw
 * ConcurrentModificationException once the map has changed. equals, hashCode and toString read
 * through those getters, so they throw in the same way. equals and hashCode follow the Map.Entry
 * contract: key and value equality, and key hash XOR value hash.
 */
package com.hihonor.android.totemweather;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class BackingMapEntry implements Map.Entry, MappedMarker {
    private final BackingHashMap backingMap;

    /**
     * This is taken once in the constructor and never refreshed, so after any counted change to
     * the map the entry stays unusable for good.
     */
    private final int expectedModCount;

    private final int index;

    public BackingMapEntry(BackingHashMap map, int index) {
        ObjectChecks.checkNotNullParameter(map, "map");
        this.backingMap = map;
        this.index = index;
        this.expectedModCount = BackingHashMap.getModCount(this.backingMap);
    }

    private final void checkForComodification() {
        if (BackingHashMap.getModCount(this.backingMap) != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Map.Entry) && ObjectChecks.areEqual(((Map.Entry) obj).getKey(), getKey()) && ObjectChecks.areEqual(((Map.Entry) obj).getValue(), getValue())) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        checkForComodification();
        return BackingHashMap.getKeysArray(this.backingMap)[this.index];
    }

    @Override
    public final Object getValue() {
        checkForComodification();
        Object[] values = BackingHashMap.getValuesArray(this.backingMap);
        // The values array is fetched separately from the keys and checked before indexing,
        // whereas setValue obtains it through allocateValuesArray instead.
        ObjectChecks.checkNotNull(values);
        return values[this.index];
    }

    @Override
    public final int hashCode() {
        int valueHash;
        int keyHash;
        Object key = getKey();
        if (key != null) {
            keyHash = key.hashCode();
        } else {
            keyHash = 0;
        }
        Object value = getValue();
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }
        // A null key or value counts as 0, so an entry with key null and value "a" hashes to
        // "a".hashCode().
        return valueHash ^ keyHash;
    }

    @Override
    public final Object setValue(Object value) {
        checkForComodification();
        // The mutability check runs after the comodification check and before the array is
        // touched, so a read-only map rejects the write with no partial change.
        this.backingMap.checkIsMutable();
        Object[] values = BackingHashMap.allocateValuesArray(this.backingMap);
        int i = this.index;
        Object oldValue = values[i];
        values[i] = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
