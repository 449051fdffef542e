/*
 * Splitting source over a character sequence. It stores the input, a start index, a limit and a
 * delimiter-search function, all final. Each iterator() call returns a new SplitIterator built
 * over this object, and the static getters expose the private fields to callers outside the class.
 * Null input is rejected at construction; the other arguments are stored unchecked.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;

final class SplitSequence implements SequenceSource {
    private final CharSequence input;
    private final int startIndex;
    private final int limit;
    private final Function2 nextMatch;

    public SplitSequence(CharSequence charSequence, int i, int i2, DelimiterRangeSearch delimiterRangeSearch) {
        Preconditions.checkParameterNotNull(charSequence, "input");
        this.input = charSequence;
        this.startIndex = i;
        this.limit = i2;
        this.nextMatch = delimiterRangeSearch;
    }

    public static final Function2 getNextMatch(SplitSequence splitSequence) {
        return splitSequence.nextMatch;
    }

    public static final CharSequence getInput(SplitSequence splitSequence) {
        return splitSequence.input;
    }

    public static final int getLimit(SplitSequence splitSequence) {
        return splitSequence.limit;
    }

    public static final int getStartIndex(SplitSequence splitSequence) {
        return splitSequence.startIndex;
    }

    @Override
    public final Iterator iterator() {
        return new SplitIterator(this);
    }
}
