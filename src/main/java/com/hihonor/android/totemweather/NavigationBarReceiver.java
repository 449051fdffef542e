/*
 * Receiver for the navigation bar status-change broadcast, on behalf of a
 * WeatherBackgroundActivity. It reads the minNavigationBar extra and stores the inverted value in
 * the activity's mIsShowNavigationBar. It then calls onNavigationBarChange with that same value.
 */
package com.hihonor.android.totemweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;

final class NavigationBarReceiver extends BroadcastReceiver {
    final WeatherBackgroundActivity activity;

    NavigationBarReceiver(WeatherBackgroundActivity weatherBackgroundActivity) {
        this.activity = weatherBackgroundActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger2.info("WeatherBackgroundActivity", "mHwNavigationBarReceiver The onReceive intent is null");
            return;
        }
        String action = intent.getAction();
        // Intents with any other action are ignored.
        if ("com.hihonor.navigationbar.statuschange".equals(action)) {
            StringBuildLog.debugConcatenated("receive action: ", action, "WeatherBackgroundActivity");
            // Defaults to false, so when the extra is absent or cannot be read the bar is treated
            // as shown.
            boolean minNavi = false;
            try {
                minNavi = intent.getBooleanExtra("minNavigationBar", false);
            } catch (BadParcelableException e) {
                Logger2.error("WeatherBackgroundActivity", "onReceive getBooleanExtra BadParcelableException.");
            } catch (Exception exception) {
                Logger2.error("WeatherBackgroundActivity", "onReceive getBooleanExtra Exception:" + NavigationBarReceiver.class);
            }
            boolean showNavi = !minNavi;
            // The field is updated before the callback runs, and both receive the same value.
            this.activity.mIsShowNavigationBar = showNavi;
            this.activity.onNavigationBarChange(showNavi);
        }
    }
}
