/*
 * Maps animation curve names to shared PathInterpolator instances that are built once when the
 * class loads. getInterpolator compares the name against three known keys and falls back to the
 * decelerate curve for null, for "honor.curve_04" and for any unknown name, logging an error for
 * null and unknown names. Callers get the same static instance on every call, so all of them share
 * it.
 */
package com.hihonor.android.totemweather;

import android.graphics.Path;
import android.util.Log;
import android.view.animation.PathInterpolator;

/**
 * Interpolators looked up by name.
 */
public abstract class AnimationInterpolators {

    /** Interpolator for "honor.curve_01". */
    private static final PathInterpolator standardInterpolator =
            new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F);

    /** Interpolator for "honor.curve_04", also the default. */
    private static final PathInterpolator decelerateInterpolator =
            new PathInterpolator(0.2F, 0.0F, 0.2F, 1.0F);

    /** Interpolator for "honor.emphasized_interpolator". */
    private static final PathInterpolator emphasizedInterpolator;

    static {
        // The emphasized curve is two joined cubic segments, so it needs a Path instead of the
        // four-number control-point constructor. PathInterpolator only accepts a path that starts
        // at (0,0) and ends at (1,1).
        Path emphasizedPath = new Path();
        emphasizedPath.moveTo(0.0F, 0.0F);
        emphasizedPath.cubicTo(0.05F, 0.0F, 0.133333F, 0.06F, 0.166666F, 0.4F);
        emphasizedPath.cubicTo(0.208333F, 0.82F, 0.25F, 1.0F, 1.0F, 1.0F);
        emphasizedInterpolator = new PathInterpolator(emphasizedPath);
    }

    public static PathInterpolator getInterpolator(String name) {
        // Starts as the default, so the "honor.curve_04" case can just break and keep it.
        PathInterpolator interpolator = decelerateInterpolator;
        if (name == null) {
            Log.e("RemoteAnimationUtils", "interpolator is null, return default interpolator");
            return interpolator;
        }
        switch(name) {
            case "honor.curve_01":
                interpolator = standardInterpolator;
                break;
            case "honor.emphasized_interpolator":
                interpolator = emphasizedInterpolator;
                break;
            case "honor.curve_04":
                break;
            default:
                Log.e("RemoteAnimationUtils", "Unknown interpolator: " + name + ", return default interpolator");
        }

        return interpolator;
    }
}
