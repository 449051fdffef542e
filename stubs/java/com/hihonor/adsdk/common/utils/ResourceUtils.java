// Stand-in for com.hihonor.adsdk.common.utils.ResourceUtils of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Reads drawables and string-array items from resources. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    /** The item at index, or "" when the index is outside the array. */
    public static String getStringArrayItem(Context context, int arrayResId, int index) {
        String[] items = context.getResources().getStringArray(arrayResId);
        return index >= 0 && index < items.length ? items[index] : "";
    }
}
