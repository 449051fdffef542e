/*
 * Kotlin Function1 that takes a regex MatchResult and returns its matched text without a leading
 * minus, whether ASCII or U+2212. Every index branch runs the same code, so the constructor's
 * index does not change the result.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

public final class MinusSignNormalizer implements Function1 {
    public final int index;

    public MinusSignNormalizer(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult match;
        switch (index) {
            case 0:
                // The cast comes before the null check, so a non-MatchResult argument throws
                // ClassCastException.
                match  = (MatchResult)obj;
                Preconditions.checkParameterNotNull(match, "match");
                // The value loses a leading "-" and then a leading U+2212; a null match fails the
                // check first.
                return kotlin.text.StringsKt.removePrefix(kotlin.text.StringsKt.removePrefix(match.getValue(), "-"), "\u2212");
            case 1:
                match  = (MatchResult)obj;
                Preconditions.checkParameterNotNull(match, "match");
                // Each prefix is removed at most once and in this order: "-−5" becomes "5", but
                // "−-5" only loses the U+2212 and stays "-5".
                return kotlin.text.StringsKt.removePrefix(kotlin.text.StringsKt.removePrefix(match.getValue(), "-"), "\u2212");
            case 2:
                match  = (MatchResult)obj;
                Preconditions.checkParameterNotNull(match, "match");
                return kotlin.text.StringsKt.removePrefix(kotlin.text.StringsKt.removePrefix(match.getValue(), "-"), "\u2212");
            default:
                match  = (MatchResult)obj;
                Preconditions.checkParameterNotNull(match, "match");
                return kotlin.text.StringsKt.removePrefix(kotlin.text.StringsKt.removePrefix(match.getValue(), "-"), "\u2212");
        }
    }
}
