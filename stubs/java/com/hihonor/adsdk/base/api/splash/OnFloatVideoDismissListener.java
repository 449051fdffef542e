// Stand-in for com.hihonor.adsdk.base.api.splash.OnFloatVideoDismissListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.splash;

/** Stand-in for OnFloatVideoDismissListener: only the members the app calls. */
public interface OnFloatVideoDismissListener {
    void onDismiss(android.content.DialogInterface a0, int a1);
}
