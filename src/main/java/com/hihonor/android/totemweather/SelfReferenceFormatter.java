/*
 * Turns an element into text for printing a collection, writing "(this Collection)" when the
 * element is that same collection instance, compared by identity.
 */
package com.hihonor.android.totemweather;

public final class SelfReferenceFormatter implements AdContext {
    public final CollectionBase collection;

    public SelfReferenceFormatter(CollectionBase collection) {
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object element) {
        return element == this.collection ? "(this Collection)" : String.valueOf(element);
    }
}
