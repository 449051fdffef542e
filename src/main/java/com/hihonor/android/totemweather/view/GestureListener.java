/*
 * Returning true from onDown lets the GestureDetector go on to report the later gestures of the
 * same touch.
 */
package com.hihonor.android.totemweather.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }
}
