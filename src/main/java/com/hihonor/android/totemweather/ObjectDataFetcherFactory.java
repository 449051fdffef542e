/*
 * Implementation of dj whose b wraps any object in Glide's com.bumptech.glide.load.data.a, while a
 * throws UnsupportedOperationException.
 */
package com.hihonor.android.totemweather;

final class ObjectDataFetcherFactory implements dj {
    ObjectDataFetcherFactory() {
    }

    @Override
    public final Class a() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public final ej b(Object obj) {
        return new com.bumptech.glide.load.data.a(obj);
    }
}
