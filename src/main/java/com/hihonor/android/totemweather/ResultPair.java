/*
 * Immutable pair in which getFirst returns the constructor's headers argument and getSecond
 * returns its body argument.
 */
package com.hihonor.android.totemweather;

public final class ResultPair {
    private final oy second;
    private final gp0 first;

    public ResultPair(oy headers, gp0 body) {
        this.second = headers;
        this.first = body;
    }

    public final gp0 getSecond() {
        return this.first;
    }

    public final oy getFirst() {
        return this.second;
    }
}
