// Stand-in for com.hihonor.adsdk.common.util.TextViewUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

import android.widget.TextView;

/** Sets a text view's text when both are there. */
public final class TextViewUtil {
    private TextViewUtil() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
