/*
 * Static wrappers around window-insets animation constructors plus one content-capture setter. The
 * two ensure methods have empty bodies.
 */
package com.hihonor.android.totemweather;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
    public static void ensureLoaded() {
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator,
        long durationMillis) {
        // The duration is in milliseconds, and typeMask selects which inset types the animation
        // covers.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void ensureReady() {
    }

    public static void setContentCaptureImportance(int importance, View view) {
        // Passes the importance straight to the view.
        view.setImportantForContentCapture(importance);
    }
}
