/*
 * Singleton Kotlin function reference to next() on a match result with one argument. invoke
 * null-checks the argument, casts it through LabeledValue to MatcherResult and returns the result
 * of next().
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class NextMatchFunction extends FunctionReferenceImpl implements Function1 {
    public static final NextMatchFunction INSTANCE = new NextMatchFunction();

    NextMatchFunction() {
        super(1, LabeledValue.class, "next", "next()Lkotlin/text/MatchResult;", 0);
    }

    @Override
    public final Object invoke(Object o) {
        LabeledValue p0 = (LabeledValue) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        return ((MatcherResult) p0).next();
    }
}
