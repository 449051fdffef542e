package com.hihonor.android.totemweather;

/**
 * An immutable list of HTTP header pairs, stored flat as alternating name and value, as
 * HeadersBuilder and headersOf build it. c(i) is the i-th name, g(i) the i-th value.
 */
public final class Headers {
    private final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /**
     * The number of name/value pairs.
     */
    public int size() {
        return namesAndValues.length / 2;
    }

    /**
     * The name of pair index.
     */
    public String c(int index) {
        return namesAndValues[index * 2];
    }

    /**
     * The value of pair index.
     */
    public String g(int index) {
        return namesAndValues[index * 2 + 1];
    }
}
