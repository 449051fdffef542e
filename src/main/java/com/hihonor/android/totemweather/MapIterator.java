/*
 * Iterates a BackingHashMap by slot index and returns entries, keys or values depending on kind: 0
 * gives a BackingMapEntry, 1 gives the key and any other value gives the value. Each call to next
 * first calls checkForModification and throws NoSuchElementException once the index reaches the
 * map length. It then advances the index, records the slot just read as lastIndex and calls
 * initNext.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MapIterator extends MapIterator2
        implements Iterator, IndexedIteratorMarker {
    public final int kind;

    public MapIterator(BackingHashMap map0, int iteratorKind) {
        super(map0);
        this.kind = iteratorKind;
        // The check runs after super(map0), so the superclass already holds the map at that point.
        CommonUtils.checkNotNullParameter(map0, "map");
    }

	@Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkForModification();
                if (getIndex() >= BackingHashMap.getLength(getMap())) {
                    throw new NoSuchElementException();
                }
                // With index 2 and length 3, slot 2 is read and the index becomes 3. The element
                // is taken before initNext runs, so initNext can't change which slot is returned.
                int lastRt = getIndex();
                setIndex(getIndex() + 1);
                setLastIndex(lastRt);
                BackingMapEntry backingMapEntry = new BackingMapEntry(getMap(),
                        getLastIndex());
                initNext();
                return backingMapEntry;
            case 1:
                checkForModification();
                if (getIndex() >= BackingHashMap.getLength(getMap())) {
                    throw new NoSuchElementException();
                }
                int lastRt1 = getIndex();
                setIndex(getIndex() + 1);
                setLastIndex(lastRt1);
                Object objKey = BackingHashMap.getKeysArray(getMap())[getLastIndex()];
                initNext();
                return objKey;
            default:
                checkForModification();
                if (getIndex() >= BackingHashMap.getLength(getMap())) {
                    throw new NoSuchElementException();
                }
                int lastRt2 = getIndex();
                setIndex(getIndex() + 1);
                setLastIndex(lastRt2);
                Object[] valuesArray = BackingHashMap.getValuesArray(getMap());
                CommonUtils.checkNotNull(valuesArray);
                Object objValues = valuesArray[getLastIndex()];
                initNext();
                return objValues;
        }
    }
}
