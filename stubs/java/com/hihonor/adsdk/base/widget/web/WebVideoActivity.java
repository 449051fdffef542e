// Stand-in for com.hihonor.adsdk.base.widget.web.WebVideoActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.web;

/** Stand-in for WebVideoActivity: only the members the app calls. */
public class WebVideoActivity extends android.app.Activity {
}
