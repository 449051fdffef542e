/*
 * Wraps a Kotlin Function1 as a java.util.function.Predicate by invoking it and unboxing the
 * Boolean result. All four type branches do the same thing, so type has no effect on behaviour.
 */
package com.hihonor.android.totemweather;

import java.util.function.Predicate;
import kotlin.jvm.functions.Function1;

public final class PredicateAdapter implements Predicate {
    public final int type;
    public final Function1 predicate;

    public PredicateAdapter(int i, Function1 function12) {
        this.type = i;
        this.predicate = function12;
    }

    @Override
    public final boolean test(Object t) {
        int i = this.type;
        Function1 function12 = this.predicate;
        switch (i) {
            case 0:
                // A non-Boolean result throws ClassCastException, and a null result throws
                // NullPointerException on unboxing.
                Boolean invoke = (Boolean) function12.invoke(t);
                return invoke;
            case 1:
                Boolean invoke2 = (Boolean) function12.invoke(t);
                return invoke2;
            case 2:
                Boolean invoke3 = (Boolean) function12.invoke(t);
                return invoke3;
            default:
                Boolean invoke4 = (Boolean) function12.invoke(t);
                return invoke4;
        }
    }
}
