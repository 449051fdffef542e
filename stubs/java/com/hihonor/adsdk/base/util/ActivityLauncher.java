// Stand-in for com.hihonor.adsdk.base.util.ActivityLauncher of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

/** Stand-in for ActivityLauncher: only the members the app calls. */
public class ActivityLauncher {
    public static com.hihonor.adsdk.base.bean.LaunchResult startActivity(android.app.Activity a0, Class a1, android.os.Bundle a2) {
        return null;
    }
}
