/*
 * On any touch of the web view, clears the activity's load-pending flag once the progress bar
 * exists and shows at least 50. It returns false so the touch still reaches the view.
 */
package com.hihonor.android.totemweather;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {
    final WeatherWebViewActivity activity;

    WebViewTouchListener(WeatherWebViewActivity weatherWebViewActivity) {
        this.activity = weatherWebViewActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        WeatherWebViewActivity weatherWebViewActivity = this.activity;
        if (WeatherWebViewActivity.getProgressBar(weatherWebViewActivity) != null && WeatherWebViewActivity.getProgressBar(weatherWebViewActivity).getProgress() >= 50) {
            WeatherWebViewActivity.setLoadPending(weatherWebViewActivity, false);
        }
        return false;
    }
}
