package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Activity helpers.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Hides the soft keyboard of the focused view and takes the focus away from it.
     */
    public static void clearInputMethodFocus(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        Object service = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            ((InputMethodManager) service).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        focused.clearFocus();
    }
}
