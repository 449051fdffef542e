/*
 * One click listener for several WeatherHome controls, chosen by kind: 0 adds the pre city, 1
 * opens city management, 2 shows the popup menu, and any other value finishes the activity. It
 * reads and updates WeatherHome state through that class's static accessors.
 */
package com.hihonor.android.totemweather;

import android.view.View;

final class HomeClickListener extends SafeClickListener {

    public final int kind;
    final WeatherHome home;

    public HomeClickListener(WeatherHome weatherHome, int i) {
        this.kind = i;
        this.home = weatherHome;
    }

    @Override
    public final void onSafeClick(View view) {
        switch (this.kind) {
            case 0:
                // Adding needs a selected fragment with valid data; if either is missing, the
                // click logs and returns without calling the service.
                if (WeatherHome.getSelectFragment(this.home) == null) {
                    Logger2.warn("WeatherHome", "selectFragment null");
                    return;
                }
                if (WeatherHome.getSelectFragment(this.home).isDataInvalid()) {
                    Logger2.error("WeatherHome", "data invalid add fail");
                    return;
                }
                // The handler is created on first use and stored back in home, so later adds reuse
                // the same one.
                if (WeatherHome.getPreHandler(this.home) == null) {
                    WeatherHome.setPreHandler(this.home, new ActivityHandler(this.home));
                }
                // Passes the handler, the home's pre-card and location flags, its city id and the
                // fragment's city info to the service agent; the analytics event is reported only
                // after this call returns.
                this.home.mWeatherServiceAgent.addPreCity(WeatherHome.getPreHandler(this.home), WeatherHome.hasPreCardFromHome(this.home), WeatherHome.isPreLocationCity(this.home), WeatherHome.getCityIdValue(this.home), WeatherHome.getSelectFragment(this.home).getCityInfo());
                AnalyticsUtils.reportClickEvent("PreCityActivity", "pre_city_add");
                return;
            case 1:
                // Kind 1 reports the menu click and a default event with code 5 before it opens
                // the city manager.
                AnalyticsUtils.reportMenuClick(1);
                Preconditions.reportDefaultEvent(5, this.home.getApplicationContext());
                WeatherHome.openManageCity(this.home);
                return;
            case 2:
                WeatherHome.showPopUpMenu(this.home, view);
                return;
            default:
                // Every kind other than 0, 1 and 2, negatives included, reports the finish event
                // and then closes the screen.
                AnalyticsUtils.reportClickEvent("PreCityActivity", "pre_city_finish");
                this.home.finish();
                return;
        }
    }
}
