/*
 * Handles clicks on the controls of the full-screen weather web page, picking the action from the
 * id fixed at construction. 0 opens the wireless settings, 1 reloads the page, 2 and 3 go back,
 * and any other id reloads only when the network is online.
 */
package com.hihonor.android.totemweather;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class WeatherInfoClickListener implements View.OnClickListener {
    public final int actionId;
    final WeatherInfoFullWebViewActivity activity;

    public WeatherInfoClickListener(WeatherInfoFullWebViewActivity weatherInfoFullWebViewActivity, int i) {
        this.actionId = i;
        this.activity = weatherInfoFullWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        WeatherInfoFullWebViewActivity weatherInfoFullWebViewActivity = this.activity;
        switch (actionId) {
            case 0:
                // If the settings activity is missing, the error is caught and logged so the click
                // cannot crash the page.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.WIRELESS_SETTINGS");
                    intent.putExtra("use_magic_ui", true);
                    weatherInfoFullWebViewActivity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    Logger2.error("WeatherInfoFullWebViewActivity", "wireless setting activity not found");
                }
                break;
            case 1:
                WeatherInfoFullWebViewActivity.reloadPage(weatherInfoFullWebViewActivity);
                break;
            case 2:
                weatherInfoFullWebViewActivity.onBackPressed();
                break;
            case 3:
                weatherInfoFullWebViewActivity.onBackPressed();
                break;
            default:
                // When offline, clicks with other ids do nothing and the page stays as it is.
                Context applicationContext = weatherInfoFullWebViewActivity.getApplicationContext();
                if (BuildersKt.isNetworkOnline(applicationContext)) {
                    WeatherInfoFullWebViewActivity.reloadPage(weatherInfoFullWebViewActivity);
                    break;
                }
                break;

        }
    }
}
