package com.hihonor.android.totemweather;

import java.util.function.Function;

/**
 * Trims each item of a comma-separated config value. type only tells the call sites apart.
 */
public final class StringMapper implements Function<String, String> {
    public final int type;

    public StringMapper(int type) {
        this.type = type;
    }

    @Override
    public final String apply(String item) {
        // A null item throws NullPointerException, which the callers catch.
        return item.trim();
    }
}
