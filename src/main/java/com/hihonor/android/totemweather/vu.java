/*
 * Function type with one method that takes three objects and returns one.
 */
package com.hihonor.android.totemweather;

public interface vu extends kotlin.Function {

    Object invoke(Object p1, Object p2, Object p3);
}
