package com.hihonor.android.totemweather;

import android.app.Activity;

/**
 * Work done when the app comes back to the foreground. Type 0: when the activity brought to the
 * front is the registered home screen, its weather is requested again.
 */
public final class FrontActionRunnable implements Runnable {
    private final int type;
    private final AppToFrontCallBack callBack;
    private final Activity activity;

    public FrontActionRunnable(int type, AppToFrontCallBack callBack, Activity activity) {
        this.type = type;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (type == 0 && activity == callBack.weatherHome) {
            WeatherHome.requestHomeWeatherInfo(callBack.weatherHome);
        }
    }
}
