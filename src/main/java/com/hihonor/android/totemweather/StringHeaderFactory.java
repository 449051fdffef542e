/*
 * Wraps a single string as an immutable TodayCardListener whose equality, hash code and text form
 * all come from that string.
 */
package com.hihonor.android.totemweather;

/**
 * 字符串类型的头部工厂
 */
final class StringHeaderFactory implements TodayCardListener {
    // 头部的字符串值
    private final String value;

    StringHeaderFactory(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object o) {
        // Two instances are equal exactly when their strings are equal; value must be non-null,
        // because equals and hashCode dereference it.
        if (o instanceof StringHeaderFactory) {
            StringHeaderFactory other = (StringHeaderFactory) o;
            return this.value.equals(other.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "StringHeaderFactory{value='" + this.value + '\'' + '}';
    }
}
