/*
 * ValueSource holding one int fixed at construction and returned by getValue.
 */
package com.hihonor.android.totemweather;

/**
 * ValueHolder.
 *
 */
final class ValueHolder implements ValueSource {
    private final int value;

    public ValueHolder(int i) {
        value = i;
    }

    public final int getValue() {
        return value;
    }
}
