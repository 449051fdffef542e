// Stand-in for com.hihonor.adsdk.base.page.StartPageHandler of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.page;

/** Stand-in for StartPageHandler: only the members the app calls. */
public class StartPageHandler {
    public static void handle(int a0, com.hihonor.adsdk.base.api.BaseAd a1) {
    }
}
