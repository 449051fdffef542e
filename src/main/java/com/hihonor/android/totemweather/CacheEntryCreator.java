/*
 * Builds a CacheEntry from the seven values held by the wrapped CacheEntryFactory. The values are
 * read on each create call, not at construction, so later changes to the factory show up in
 * entries built afterwards.
 */
package com.hihonor.android.totemweather;

final class CacheEntryCreator implements InstanceFactory {
    final CacheEntryFactory source;

    CacheEntryCreator(CacheEntryFactory factory) {
        this.source = factory;
    }

    @Override
    public final Object create() {
        CacheEntryFactory factory = this.source;
        return new CacheEntry(factory.first, factory.second, factory.third, factory.fourth, factory.fifth, factory.sixth, factory.seventh);
    }
}
