/*
 * Adapts the travel hint lookup of LifeIndexHelper to a Kotlin two-argument function object called
 * with a context and a numeric level.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.content.Context;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function2;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.Preconditions;

/**
 * Function reference for the travel life hint.
 */
final class TravelHintFunction extends FunctionReferenceImpl implements Function2 {
    TravelHintFunction() {
        super(2, LifeIndexHelper.INSTANCE, LifeIndexHelper.class,
              "getTravelString",
              "getTravelString(Landroid/content/Context;I)Ljava/lang/String;", 0);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Context p1_ = (Context) p1;
        int p2_ = ((Number) p2).intValue();
        // The Preconditions check runs only after both casts, so a type error in either argument
        // surfaces before it.
        Preconditions.checkParameterNotNull(p1_, "p0");
        return LifeIndexHelper.getTravelAdvice(p2_, p1_);
    }
}
