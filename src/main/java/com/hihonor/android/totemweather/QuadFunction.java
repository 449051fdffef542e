/*
 * Callback taking four untyped arguments and returning one untyped result.
 */
package com.hihonor.android.totemweather;

public interface QuadFunction extends TaggedMarker {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
