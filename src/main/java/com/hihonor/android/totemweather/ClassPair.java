/*
 * Pairs a raw class and a subtype class with a ValidatorSource, and tests whether a given class
 * can be assigned to the raw type.
 */
package com.hihonor.android.totemweather;

final class ClassPair {
    private final Class rawType;
    final Class subType;
    final ValidatorSource adapter;

    public ClassPair(Class cls, Class cls2, ValidatorSource validatorSource) {
        this.rawType = cls;
        this.subType = cls2;
        this.adapter = validatorSource;
    }

    public final boolean isAssignableTo(Class cls) {
        // True when cls is rawType itself or a subtype of it; for example, rawType List with
        // ArrayList gives true.
        return this.rawType.isAssignableFrom(cls);
    }
}
