/*
 * Click handler for the weather-home area of a widget, with two modes chosen by the constructor.
 * Mode 0, with source "blank", first checks the double-tap-to-sleep setting. When that setting is
 * on, a quick second tap puts the screen to sleep, timed against WidgetDataManager's shared
 * last-click time, and nothing is opened. When it is off, mode 0 reports the click and opens
 * weather home. Mode 1 reports the click, falling back to a numeric view tag for the index, and
 * opens weather home. Both constructors set forceOpen to false.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.hihonor.android.os.PowerManagerEx;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;

final class WeatherHomeClickListener implements View.OnClickListener {
    final Context context;
    final int cardId;
    final View view;
    /**
     * Passed as the Boolean flag of the analytics report.
     */
    final boolean flag;
    final String source;
    /**
     * Passed unchanged to openWeatherHomeFromWidget.
     */
    final long clickTime;
    final int index;
    final boolean forceOpen;
    /**
     * 0 from the first constructor, 1 from the second; onClick switches on it.
     */
    public final int type;

    public WeatherHomeClickListener(Context context, int i, View view, boolean z, long j, int i2) {
	this.type = 0;
        this.context = context;
        this.cardId = i;
        this.view = view;
        this.flag = z;
        this.source = "blank";
        this.clickTime = j;
        this.index = i2;
        this.forceOpen = false;
    }

    public WeatherHomeClickListener(View view, int i, boolean z, String str, Context context, long j,
            int i2) {
		this.type = 1;
        this.view = view;
        this.cardId = i;
        this.flag = z;
        this.source = str;
        this.context = context;
        this.clickTime = j;
        this.index = i2;
        this.forceOpen = false;
    }

    @Override
    public final void onClick(View view) {
        // The stored view, not the clicked argument, is reported and launched.
        int type = this.type;
        String str = this.source;
        boolean z = this.flag;
        View view2 = this.view;
        int i = this.cardId;
        switch (type) {
            case 0:
                long currentTimeMillis = System.currentTimeMillis();
                Context context = this.context;
                boolean isDoubleTapEnabled;
                try {
                    // A failed settings read is treated as the feature being off, so the click
                    // opens weather home.
                    isDoubleTapEnabled = Settings.Secure.getInt(context.getContentResolver(),
                            "item_double_click_screen_off_switch", 0) == 1;
                } catch (Exception e) {
                    Logger2.error("WidgetDataManager", "isDoubleTapToSleepEnabled Exception");
                    isDoubleTapEnabled = false;
                }
                if (isDoubleTapEnabled) {
                    // Two taps within 500 ms trigger sleep. For example, with a stored time of
                    // 10,000, a tap at 10,300 sleeps and one at 10,700 does not. Either tap
                    // becomes the new stored time.
                    if (currentTimeMillis - WidgetDataManager
                            .getLastUpdateTime() < 500) {
                        try {
                            Object systemService = context.getSystemService("power");
                            // A service that is not a PowerManager returns before the time is
                            // stored.
                            if (!(systemService instanceof PowerManager)) {
                                return;
                            }
                            PowerManagerEx.goToSleep((PowerManager) systemService, SystemClock.uptimeMillis(), 0, 0);
                        } catch (Exception e) {
                            Logger2.error("WidgetDataManager", "double click to close the screen Exception");
                        }
                    }
                    // In double-tap mode every tap is recorded, and the method returns without
                    // opening weather home.
                    WidgetDataManager.setLastUpdateTime(currentTimeMillis);
                    return;
                }
                // A card id of -1 skips the report.
                if (i != -1) {
                    AnalyticsUtils.reportWidgetAreaClick(AppUtils.getWidgetViewName(view2), i,
                            Boolean.valueOf(z), str);
                }
                WidgetDataManager.openWeatherHomeFromWidget(this.context, this.view,
                        this.clickTime, this.index, this.forceOpen);
                return;
            default:
                Logger2.debug("WidgetDataManager", "onWeatherHomeClick-- view= " + view2);
                // Without a card id, a CardWeatherHomeView's tag supplies the report index. For
                // example, "12:3" is cut to "12" and reported as 12, and an Integer tag is used as
                // it is.
                if (i != -1) {
                    AnalyticsUtils.reportWidgetAreaClick(AppUtils.getWidgetViewName(view2), i,
                            Boolean.valueOf(z), str);
                } else if (view2 instanceof CardWeatherHomeView) {
                    Object tag = view2.getTag();
                    if (tag instanceof String) {
                        String tagText = (String) tag;
                        if (tagText.contains(":")) {
                            tagText = tagText.split(":")[0];
                        }
                        try {
                            tag = Integer.valueOf(tagText);
                        } catch (NumberFormatException e) {
                            // A tag that is not a number skips the click report.
                            tag = null;
                        }
                    }
                    if (tag instanceof Integer) {
                        AnalyticsUtils.reportWidgetAreaClick(
                                AppUtils.getWidgetViewName(view2), ((Integer) tag).intValue(),
                                Boolean.valueOf(z), str);
                    }
                }
                Context context2 = this.context;
                boolean z2 = this.forceOpen;
                WidgetDataManager.openWeatherHomeFromWidget(context2, this.view, this.clickTime, this.index,
                        z2);
                return;
        }
    }
}
