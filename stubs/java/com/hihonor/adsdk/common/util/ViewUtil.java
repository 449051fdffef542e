// Stand-in for com.hihonor.adsdk.common.util.ViewUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

import android.view.View;
import android.view.ViewGroup;

/** Small view layout helpers. */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** Lets the updater change the view's margin layout params, then applies them. */
    public static void updateMarginLayoutParams(View view,
            java.util.function.Consumer<ViewGroup.MarginLayoutParams> updater) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        updater.accept(params);
        view.setLayoutParams(params);
    }
}
