/*
 * Callback that delivers a Segment together with an int binder type.
 */
package com.hihonor.android.totemweather;

public interface ResultCallback4 {
    void onResult(Segment segmentSwipeLeft, int binderType);
}
