package com.hihonor.android.totemweather;

/**
 * Two-argument counterpart to the single-argument callbacks. Arguments and result are untyped, so
 * callers cast. It is a Kotlin Function2 too, so the project's Java suspend lambdas can be passed
 * where Kotlin code takes a suspend block.
 */
public interface Function2 extends BaseFunction, kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object invoke(Object p0, Object p1);
}
