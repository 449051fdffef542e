package com.hihonor.android.totemweather;

import android.content.Intent;
import android.os.Bundle;

/**
 * Records which views of a widget or card take part in the shared-element transition into
 * WeatherHome: each (view id -> transition name) pair goes into one Bundle extra of the launch
 * intent, read by the launcher's transition, not by this app.
 */
public final class ShareElementUtils {
    /**
     * Extra holding the Bundle of pairs: key is the view id as a String, value the transition name.
     */
    public static final String KEY_SHARE_ELEMENTS = "honor.share_elements";

    private ShareElementUtils() {
    }

    /**
     * Adds the pair to the intent's shared-element Bundle, creating it on first use; a later pair for
     * the same view id replaces the earlier one.
     */
    public static void putSharedElement(Intent intent, int viewId, String transitionName) {
        Bundle elements = intent.getBundleExtra(KEY_SHARE_ELEMENTS);
        if (elements == null) {
            elements = new Bundle();
        }
        elements.putString(String.valueOf(viewId), transitionName);
        intent.putExtra(KEY_SHARE_ELEMENTS, elements);
    }

    /**
     * Same as {@link #putSharedElement(Intent, int, String)}, under the name the capsule widget uses.
     */
    public static void addShareElement(Intent intent, int viewId, String name) {
        putSharedElement(intent, viewId, name);
    }
}
