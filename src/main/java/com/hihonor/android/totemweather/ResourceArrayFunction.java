/*
 * Looks up one entry from an allergy resource array, at the index given at construction, using the
 * Context passed to invoke. Mode 1 returns a resource id from allergy_home_drawables. Mode 0 and
 * every other mode return a color string from allergy_hourly_char_level_color. Each path recycles
 * the TypedArray whether or not the read throws. Each falls back to a default when the context is
 * null or an exception is caught.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ResourceArrayFunction implements AdContext {
    public final int mode;
    public final int index;

    public ResourceArrayFunction(int index, int mode) {
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final Object invoke(Object param) {
        // Returned for a null context in mode 1. The exception path in mode 1 returns
        // android.R.color.transparent instead, so callers can receive two different fallbacks.
        int mColor = -1;
        // Fallback for a null context or a failed lookup in the color-string modes.
        String defaultColor = "#ffffffff";

        switch (this.mode) {
            case 0:
                Context ctx = (Context) param;
                if (ctx == null) {
                    return defaultColor;
                }
                try {
                    Resources resources = ctx.getResources();
                    int resId = R.array.allergy_hourly_char_level_color;
                    TypedArray ta = resources.obtainTypedArray(resId);
                    Preconditions.checkNotNullParam(ta, "obtainTypedArray(...)");
                    try {
                        // An index past the end of the array throws inside this inner try. The
                        // array is recycled, the exception is rethrown, and the outer catch turns
                        // it into defaultColor.
                        String color = ta.getString(this.index);
                        ta.recycle();
                        return color;
                    } catch (Throwable t) {
                        ta.recycle();
                        throw t;
                    }
                } catch (Exception e) {
                    return defaultColor;
                }
            case 1:
                Context ctx2 = (Context) param;
                // read only so the helper class is initialised
                int companion2 = AllergyHelper.DEFAULT_LEVEL;
                if (ctx2 == null) {
                    return mColor;
                }
                try {
                    Resources resources2 = ctx2.getResources();
                    int resId = R.array.allergy_home_drawables;
                    TypedArray ta2 = resources2.obtainTypedArray(resId);
                    Preconditions.checkNotNullParam(ta2, "obtainTypedArray(...)");
                    try {
                        // Entries that hold no resource id yield android.R.color.transparent as
                        // the default.
                        int index = ta2.getResourceId(this.index,
                                android.R.color.transparent);
                        ta2.recycle();
                        return index;
                    } catch (Throwable t2) {
                        ta2.recycle();
                        throw t2;
                    }
                } catch (Exception e2) {
                    return android.R.color.transparent;
                }
            default:
                Context ctx3 = (Context) param;
                int companion3 = AllergyHelper.DEFAULT_LEVEL;
                if (ctx3 == null) {
                    return defaultColor;
                }
                try {
                    Resources resources3 = ctx3.getResources();
                    int resId = R.array.allergy_hourly_char_level_color;
                    TypedArray ta3 = resources3.obtainTypedArray(resId);
                    Preconditions.checkNotNullParam(ta3, "obtainTypedArray(...)");
                    try {
                        String color2 = ta3.getString(this.index);
                        ta3.recycle();
                        return color2;
                    } catch (Throwable t3) {
                        ta3.recycle();
                        throw t3;
                    }
                } catch (Exception e3) {
                    return defaultColor;
                }
        }
    }
}
