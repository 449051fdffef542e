package com.hihonor.android.totemweather;

import java.util.function.Predicate;

/**
 * Keeps the config items equal to the given position. type only tells the call sites apart.
 */
public final class StringFilter implements Predicate<String> {
    private final String target;
    public final int type;

    public StringFilter(String target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final boolean test(String item) {
        return item.equals(target);
    }
}
