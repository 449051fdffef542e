// Stand-in for com.hihonor.adsdk.common.util.ToastUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

import android.content.Context;
import android.widget.Toast;

import com.hihonor.adsdk.base.HnAds;

/** Shows short toasts with the SDK's context. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showToast(String text) {
        Context context = HnAds.get().getContext();
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
