package com.hihonor.android.totemweather;

import kotlin.ranges.IntRange;

/**
 * One match of a pattern in an input, like Kotlin's MatchResult: its range, matched text and the
 * following match.
 */
public interface LabeledValue {
    IntRange getRange();

    String getValue();

    /**
     * The next match after this one in the same input, or null when there is none.
     */
    LabeledValue next();
}
