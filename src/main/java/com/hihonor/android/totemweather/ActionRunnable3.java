package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener$DeviceBroadcastReceiver;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.widget.controller.SmallCardCarouselManager;

/**
 * Runnable that dispatches on type. target must match the class the chosen case casts it to, and
 * flag is passed through to that handler.
 */
public final class ActionRunnable3 implements Runnable {
    public final int type;
    public final boolean flag;
    public final Object target;

    public ActionRunnable3(boolean flag, BaseAd target) {
        type = 0;
        this.flag = flag;
        this.target = target;
    }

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
        // 0 goes to the ad handler (set only by the BaseAd constructor), 1 to WeatherApplication,
        // 2 to WeatherHome, 3 to SearchCityActivity, 4 to DeviceBroadcastReceiver, 5 to
        // MagicWeatherFragment and 6 to SmallCardCarouselManager. Any other value goes to
        // ListenerCallback.
        switch (type) {
            case 0:
                com.hihonor.adsdk.base.widget.base.f.a(flag, (BaseAd) target);
                return;
            case 1:
                WeatherApplication weatherApplication = (WeatherApplication) target;
                // Stats are initialised only when flag is true.
                if (flag) {
                    WeatherStatUtils.init(weatherApplication.getApplicationContext());
                    return;
                } else {
                    // Throws NullPointerException for a null target; otherwise has no effect.
                    weatherApplication.getClass();
                    return;
                }
            case 2:
                WeatherHome.applyFlag((WeatherHome) target, flag);
                return;
            case 3:
                SearchCityActivity.applyFlag((SearchCityActivity) target, flag);
                return;
            case 4:
                DeviceStateServiceListener$DeviceBroadcastReceiver.applyFlag(
                        (DeviceStateServiceListener$DeviceBroadcastReceiver) target, flag);
                return;
            case 5:
                MagicWeatherFragment magicWeatherFragment = (MagicWeatherFragment) target;
                // onPostedTask always runs first. The flagged follow-up runs after it, and only
                // when flag is true.
                MagicWeatherFragment.onPostedTask(magicWeatherFragment);
                if (flag) {
                    MagicWeatherFragment.onPostedTaskFlagged(magicWeatherFragment);
                    return;
                }
                return;
            case 6:
                SmallCardCarouselManager.queryLocationCityForEditMode((SmallCardCarouselManager) target, flag);
                return;
            default:
                ListenerCallback.applyFlag((ListenerCallback) target, flag);
                return;
        }
    }
}
