/*
 * Live collection view over a BackingHashMap that shows either the map's entries or its keys,
 * depending on mode. Reads, removals and clear go straight to the backing map, so a change made
 * through one side shows in the other. Adding is refused in both modes. Bulk removal and retention
 * first call checkIsMutable and then use the inherited implementations.
 */
package com.hihonor.android.totemweather;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapCollectionView extends AbstractCollectionView {
    /**
     * Shared, not copied, so every operation here acts on this map.
     */
    private final BackingHashMap backing;
    // 0 views the map's entries, any other value its keys.
    public final int mode;

    /**
     * A null map fails at once, before it is stored.
     */
    public MapCollectionView(BackingHashMap map, int entriesMode) {
        this.mode = entriesMode;
        Preconditions.checkParameterNotNull(map, "backing");
        this.backing = map;
    }

    @Override
    public final boolean add(Object element) {
        // Entry mode first casts the argument to Map.Entry and checks it for null, so other types
        // throw ClassCastException, and only then refuses; key mode refuses straight away.
        switch (this.mode) {
            case 0:
                Map.Entry element2 = (Map.Entry) element;
                Preconditions.checkParameterNotNull(element2, "element");
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Both modes reject a null collection first and then throw, even for an empty collection.
     */
    @Override
    public final boolean addAll(Collection collection) {
        switch (this.mode) {
            case 0:
                Collection elements = collection;
                Preconditions.checkParameterNotNull(elements, "elements");
                throw new UnsupportedOperationException();
            default:
                Collection elements2 = collection;
                Preconditions.checkParameterNotNull(elements2, "elements");
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int getSize() {
        // The entry count equals the key count, so both modes return the map's size.
        switch (this.mode) {
            case 0:
                return this.backing.size();
            default:
                return this.backing.size();
        }
    }

    @Override
    public final void clear() {
        // Empties the backing map itself, which also empties every other view of it.
        switch (this.mode) {
            case 0:
                this.backing.clear();
                return;
            default:
                this.backing.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.mode) {
            case 0:
                // An object that is not a Map.Entry cannot be one of the entries, so false is
                // returned instead of failing the cast. E.g. contains("x") is false in entry mode,
                // while key mode asks containsKey("x").
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry element2 = (Map.Entry) element;
                Preconditions.checkParameterNotNull(element2, "element");
                return this.backing.containsEntry(element2);
            default:
                return this.backing.containsKey(element);
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Entry mode hands the whole collection to the map's containsAllEntries; key mode uses the
        // inherited implementation.
        switch (this.mode) {
            case 0:
                Collection elements = collection;
                Preconditions.checkParameterNotNull(elements, "elements");
                return this.backing.containsAllEntries(elements);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return this.backing.isEmpty();
            default:
                return this.backing.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        // Both modes build a MapIterator on the same map, passing 0 in entry mode and 1 otherwise
        // so the iterator matches the view.
        switch (this.mode) {
            case 0:
                BackingHashMap backingHashMap = this.backing;
                backingHashMap.getClass();
                return new MapIterator(backingHashMap, 0);
            default:
                BackingHashMap backingHashMap2 = this.backing;
                backingHashMap2.getClass();
                return new MapIterator(backingHashMap2, 1);
        }
    }

    @Override
    public final boolean remove(Object element) {
        // Non-entries give false in entry mode; key mode returns the result of removeKey.
        switch (this.mode) {
            case 0:
                if (!(element instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry element2 = (Map.Entry) element;
                Preconditions.checkParameterNotNull(element2, "element");
                return this.backing.removeEntry(element2);
            default:
                return this.backing.removeKey(element);
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // checkIsMutable runs before the inherited removal, so its check applies even when no
        // element would match.
        switch (this.mode) {
            case 0:
                Collection elements = collection;
                Preconditions.checkParameterNotNull(elements, "elements");
                this.backing.checkIsMutable();
                return super.removeAll(elements);
            default:
                Collection elements2 = collection;
                Preconditions.checkParameterNotNull(elements2, "elements");
                this.backing.checkIsMutable();
                return super.removeAll(elements2);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // Same order as removeAll: null check, mutability check, then the inherited retainAll.
        switch (this.mode) {
            case 0:
                Collection elements = collection;
                Preconditions.checkParameterNotNull(elements, "elements");
                this.backing.checkIsMutable();
                return super.retainAll(elements);
            default:
                Collection elements2 = collection;
                Preconditions.checkParameterNotNull(elements2, "elements");
                this.backing.checkIsMutable();
                return super.retainAll(elements2);
        }
    }
}
