/*
 * Reacts to ExtScreenNotSupportListenerStub callbacks by unbinding a service connection held by
 * the owning activity, then closing or continuing that activity depending on the callback. The
 * type chosen at construction decides both the activity class the Activity is cast to and the
 * connection that is unbound. Type 0 uses WeatherBackgroundActivity.mConnection, type 1 uses
 * WeatherBackgroundActivity.mNotFinishConnect, and any other value uses
 * WeatherWebViewActivity.notSupportConnection. onClose, onRefresh and onResume share the same
 * three-way handling, onShow only unbinds, and onLoad unbinds and may then carry on into the page.
 * onClick and onPause do nothing.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

final class ConnectionExitHandler extends ExtScreenNotSupportListenerStub {
    final Activity activity;

    /**
     * Selects both the activity cast and the connection. If the activity is of the wrong class for
     * the type, every non-empty callback throws ClassCastException.
     */
    public final int type;

    public ConnectionExitHandler(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick() {
    }

    /**
     * Type 0 finishes the whole task stack through finishAffinity. Type 1 only unbinds and leaves
     * the activity running. Other types finish just the web-view activity.
     */
    @Override
    public final void onClose() {
        int i = this.type;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                WeatherBackgroundActivity weatherBackgroundActivity = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity.unbindService(weatherBackgroundActivity.mConnection);
                weatherBackgroundActivity.finishAffinity();
                break;
            case 1:
                WeatherBackgroundActivity weatherBackgroundActivity2 = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity2.unbindService(weatherBackgroundActivity2.mNotFinishConnect);
                break;
            default:
                WeatherWebViewActivity weatherWebViewActivity = (WeatherWebViewActivity) activity;
                weatherWebViewActivity.unbindService(weatherWebViewActivity.notSupportConnection);
                weatherWebViewActivity.finish();
                break;
        }
    }

    @Override
    public final void onLoad() {
        int i = this.type;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                WeatherBackgroundActivity weatherBackgroundActivity = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity.unbindService(weatherBackgroundActivity.mConnection);
                // Type 0 opens the new page only when the device is not folded and
                // mStancByOpenWeatherFlag is anything other than 1. On a folded device, for
                // example, it unbinds and stays on the current screen.
                if (!weatherBackgroundActivity.mFoldDeviceManager.isFolded() &&
                        weatherBackgroundActivity.mStancByOpenWeatherFlag != 1) {
                    weatherBackgroundActivity.jumpToNewPage();
                }
                break;
            case 1:
                WeatherBackgroundActivity weatherBackgroundActivity2 = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity2.unbindService(weatherBackgroundActivity2.mNotFinishConnect);
                break;
            default:
                WeatherWebViewActivity weatherWebViewActivity = (WeatherWebViewActivity) activity;
                weatherWebViewActivity.unbindService(weatherWebViewActivity.notSupportConnection);
                // The web-view page is reloaded only when AppConfig2 reports not enabled.
                // Otherwise the connection is dropped and nothing else happens.
                if (!AppConfig2.getInstance().isEnabled()) {
                    WeatherWebViewActivity.reloadPage(weatherWebViewActivity);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onPause() {
    }

    /**
     * Same handling as onClose for every type.
     */
    @Override
    public final void onRefresh() {
        int i = this.type;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                WeatherBackgroundActivity weatherBackgroundActivity = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity.unbindService(weatherBackgroundActivity.mConnection);
                weatherBackgroundActivity.finishAffinity();
                break;
            case 1:
                WeatherBackgroundActivity weatherBackgroundActivity2 = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity2.unbindService(weatherBackgroundActivity2.mNotFinishConnect);
                break;
            default:
                WeatherWebViewActivity weatherWebViewActivity = (WeatherWebViewActivity) activity;
                weatherWebViewActivity.unbindService(weatherWebViewActivity.notSupportConnection);
                weatherWebViewActivity.finish();
                break;
        }
    }

    /**
     * Same handling as onClose. Unbinding comes before finishing, so the connection is released
     * before the activity goes away.
     */
    @Override
    public final void onResume() {
        int i = this.type;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                WeatherBackgroundActivity weatherBackgroundActivity = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity.unbindService(weatherBackgroundActivity.mConnection);
                weatherBackgroundActivity.finishAffinity();
                break;
            case 1:
                WeatherBackgroundActivity weatherBackgroundActivity2 = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity2.unbindService(weatherBackgroundActivity2.mNotFinishConnect);
                break;
            default:
                WeatherWebViewActivity weatherWebViewActivity = (WeatherWebViewActivity) activity;
                weatherWebViewActivity.unbindService(weatherWebViewActivity.notSupportConnection);
                weatherWebViewActivity.finish();
                break;
        }
    }

    /**
     * Only unbinds; no type finishes or navigates here.
     */
    @Override
    public final void onShow() {
        int i = this.type;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                WeatherBackgroundActivity weatherBackgroundActivity = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity.unbindService(weatherBackgroundActivity.mConnection);
                break;
            case 1:
                WeatherBackgroundActivity weatherBackgroundActivity2 = (WeatherBackgroundActivity) activity;
                weatherBackgroundActivity2.unbindService(weatherBackgroundActivity2.mNotFinishConnect);
                break;
            default:
                WeatherWebViewActivity weatherWebViewActivity = (WeatherWebViewActivity) activity;
                weatherWebViewActivity.unbindService(weatherWebViewActivity.notSupportConnection);
                break;
        }
    }
}
