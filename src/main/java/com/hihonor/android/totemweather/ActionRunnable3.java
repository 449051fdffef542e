/*
 * Runnable that carries a type, a target object and a boolean flag. When run, it casts the target
 * to the class its type selects and calls one static entry point there, usually passing the flag
 * along. Callers must pair each type with a target of the matching class, or the cast throws
 * ClassCastException.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener$DeviceBroadcastReceiver;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.widget.controller.SmallCardCarouselManager;

public final class ActionRunnable3 implements Runnable {
    public final int type;
    public final boolean flag;
    public final Object target;

    public ActionRunnable3(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean flag = this.flag;
        Object target = this.target;
        // 1 goes to WeatherApplication, 3 to SearchCityActivity, 4 to DeviceBroadcastReceiver,
        // 5 to MagicWeatherFragment and 6 to SmallCardCarouselManager.
        switch (type) {
            case 1:
                WeatherApplication weatherApplication = (WeatherApplication) target;
                // Stats are reported only when flag is true.
                if (flag) {
                    // The daily report, as the receiver's refreshIfEnabled sends it.
                    WeatherStatUtils.reportWeatherStat(weatherApplication.getApplicationContext());
                    WeatherStatUtils.reportAnalytics(weatherApplication.getApplicationContext());
                    return;
                } else {
                    weatherApplication.getClass();
                    return;
                }
            // The flag is passed on unchanged as the second argument of accessShowSearchAnimation.
            case 3:
                // The search animation posted until the view is attached.
                SearchCityActivity.accessShowSearchAnimation((SearchCityActivity) target, flag);
                return;
            // The flag is passed through unchanged, and this case does no work of its own beyond
            // the call.
            case 4:
                DeviceStateServiceListener$DeviceBroadcastReceiver.refreshIfEnabled(
                        (DeviceStateServiceListener$DeviceBroadcastReceiver) target, flag);
                return;
            case 5:
                MagicWeatherFragment magicWeatherFragment = (MagicWeatherFragment) target;
                MagicWeatherFragment.onPostedTask(magicWeatherFragment);
                // onPostedTask above runs on every type-5 run. onPostedTaskFlagged follows it only
                // when flag is true, so when both run, they run in that order.
                if (flag) {
                    MagicWeatherFragment.onPostedTaskFlagged(magicWeatherFragment);
                    return;
                }
                return;
            // Type 2, type 6 and every value not listed above all land here, so the target must
            // then be a SmallCardCarouselManager.
            default:
                SmallCardCarouselManager.queryLocationCityForEditMode((SmallCardCarouselManager) target, flag);
                return;
        }
    }
}
