/*
 * Exposes two methods to JavaScript running in a WebView. One opens a fixed activity in another
 * package; the other tells the page whether both the brand and the manufacturer system properties
 * equal a fixed value. Only the annotated methods can be called from the page, and @Keep keeps
 * their names intact for that lookup.
 */
package com.hihonor.android.totemweather.ams;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;

import java.lang.ref.WeakReference;

@Keep
public class PrivacyJsInterface {

    private static final String TAG = "PrivacyJsInterface";

    /**
     * A weak reference, so a WebView holding this bridge does not keep the activity alive; once
     * the activity is collected, jumpOOBE does nothing.
     */
    private WeakReference<Activity> mContextWeakReference;

    public PrivacyJsInterface(Activity activity) {
        mContextWeakReference = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public void jumpOOBE() {
        try {
            if (mContextWeakReference == null) {
                return;
            }
            Activity activity = mContextWeakReference.get();
            if (activity == null) {
                return;
            }

            Intent intent = new Intent();
            // An explicit component intent; if that activity is absent or not permitted, the
            // exception is logged instead of reaching the JavaScript caller.
            intent.setComponent(new ComponentName("com.hihonor.systemmanager",
                    "com.hihonor.dataprivacycenter.MainActivity"));
            activity.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            Logger2.error(TAG, "PrivacyJsInterface error msg: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public boolean needReadMore() {
        // Returns true only when both properties match; a mismatch in either one returns false.
        return Preconditions.equalsNullable(SystemPropertiesEx.get("ro.product.brand"),
                "HONOR") && Preconditions
               .equalsNullable(SystemPropertiesEx.get("ro.product.manufacturer"), "HONOR");
    }
}
