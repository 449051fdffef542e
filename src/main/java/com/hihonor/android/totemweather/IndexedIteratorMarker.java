package com.hihonor.android.totemweather;

/**
 * Marks iterators and collection views that mirror a Kotlin read-only collection type; it has no
 * members.
 */
public interface IndexedIteratorMarker {
}
