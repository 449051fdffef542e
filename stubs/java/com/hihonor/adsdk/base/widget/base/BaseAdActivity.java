// Stand-in for com.hihonor.adsdk.base.widget.base.BaseAdActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.base;

/** Stand-in for BaseAdActivity: only the members the app calls. */
public class BaseAdActivity extends android.app.Activity {
    public void onActionTrigger(android.view.View a0, int a1) {
    }
    public void onAdsBackPressed() {
    }
    protected void onAdsCreate(android.os.Bundle a0) {
    }
}
