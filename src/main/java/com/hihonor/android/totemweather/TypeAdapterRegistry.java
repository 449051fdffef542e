/*
 * Keeps converters keyed by the value class they handle and picks one for a given object. It tries
 * an exact class match first, then a registered supertype, then a shared fallback. Both methods
 * synchronize on the registry, so lookups and registrations do not interleave.
 */
package com.hihonor.android.totemweather;

import java.util.HashMap;
import java.util.Iterator;

public final class TypeAdapterRegistry {
    private static final ValueConverter fallbackAdapter = new ObjectDataFetcherFactory();
    private final HashMap adaptersByClass = new HashMap();

    public final synchronized ValueAdapter findHandler(Object obj) {
        AppContextHolder.checkNotNull(obj);
        ValueConverter valueConverter = (ValueConverter) adaptersByClass.get(obj.getClass());
        // Without an exact match, use the first converter whose type is a supertype
        if (valueConverter == null) {
            // HashMap iteration order is unspecified. When several registered types are supertypes
            // of the object, the one chosen is not fixed; for example, converters for Number and
            // for Object both match an Integer.
            Iterator it = adaptersByClass.values().iterator();
            while (it.hasNext()) {
                ValueConverter candidate = (ValueConverter) it.next();
                if (candidate.getValueType().isAssignableFrom(obj.getClass())) {
                    valueConverter = candidate;
                    break;
                }
            }
        }
        if (valueConverter == null) {
            // The fallback is a single static instance shared by every registry.
            valueConverter = fallbackAdapter;
        }
        return valueConverter.convert(obj);
    }

    public final synchronized void register(ValueConverter valueConverter) {
        // Registering a second converter for the same type replaces the first one.
        adaptersByClass.put(valueConverter.getValueType(), valueConverter);
    }
}
