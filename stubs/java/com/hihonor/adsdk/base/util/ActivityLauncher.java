// Stand-in for com.hihonor.adsdk.base.util.ActivityLauncher of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.adsdk.base.bean.LaunchResult;

/** Starts one of the SDK's activities with its extras and tells how it went. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static LaunchResult startActivity(Activity activity, Class<?> activityClass, Bundle extras) {
        if (activity == null) {
            return new LaunchResult(LaunchResult.FAILED, "activity is null");
        }
        Intent intent = new Intent(activity, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivity(intent);
            return new LaunchResult(LaunchResult.OK, "");
        } catch (ActivityNotFoundException | SecurityException e) {
            return new LaunchResult(LaunchResult.FAILED, e.getMessage());
        }
    }
}
