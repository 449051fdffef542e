/*
 * Map that is also an IndexedIteratorMarker and exposes one extra value through getValue.
 */
package com.hihonor.android.totemweather;

import java.util.Map;

interface ValueMap
        extends Map,
        IndexedIteratorMarker {

    public Object getValue();
}
