package com.hihonor.android.totemweather;

/**
 * A named marker object of the coroutine and list helpers (NONE, PENDING, CLOSED, COMPLETING_WAITING_CHILDREN ...).
 * Markers are compared by reference, so each one is created once and shared.
 */
public final class CityState {
    /**
     * The marker's name, shown by toString.
     */
    public final String symbol;

    /**
     * The kind of state object this is; the markers above are all created with kind 2.
     */
    public final int kind;

    public CityState(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
