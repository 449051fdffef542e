/*
 * Represents one regex match over an input, exposing its range and matched text. It produces the
 * next match by running the same pattern over the same input from where this match ended.
 */
package com.hihonor.android.totemweather;

import java.util.regex.Matcher;

import kotlin.ranges.IntRange;

final class MatcherResult implements LabeledValue {
    private final CharSequence input;
    private final Matcher matcher;

    public MatcherResult(Matcher matcher, CharSequence charSequence) {
        Preconditions.checkParameterNotNull(charSequence, "input");
        this.matcher = matcher;
        this.input = charSequence;
    }

    @Override
    public final IntRange getRange() {
        Matcher matcher = this.matcher;
        return MathUtils.rangeUntil(matcher.start(), matcher.end());
    }

    public final LabeledValue next() {
        MatcherResult matcherResult;
        Matcher matcher = this.matcher;
        // step past an empty match so the search does not stall
        int end = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        CharSequence charSequence = this.input;
        // Example: an empty match at index 3 of a 3-character input gives end 4, which exceeds the
        // length, so no further search is made.
        if (end > charSequence.length()) {
            return null;
        }
        // A fresh matcher is used, so this result's matcher and its positions stay unchanged.
        Matcher matcher2 = matcher.pattern().matcher(charSequence);
        Preconditions.checkNotNullParam(matcher2, "matcher(...)");
        if (matcher2.find(end)) {
            matcherResult = new MatcherResult(matcher2, charSequence);
        } else {
            matcherResult = null;
        }
        return matcherResult;
    }

    @Override
    public final String getValue() {
        String group = this.matcher.group();
        Preconditions.checkNotNullParam(group, "group(...)");
        return group;
    }
}
