/*
 * Adapts the dual-widget single-city view for the AOD layout. It suppresses the high and low
 * temperatures, picks the time format by locale, picks shadowed weather icons, and hides the
 * temperature group when there is nothing valid to show. onFinishInflate caches that group once,
 * and updateUI shows or hides it after the base class update has run.
 */
package com.hihonor.android.totemweather.widget.aodwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

public class AodDualWidgetSingleCityView extends DualWidgetSingleCityView {
    /**
     * Null when the inflated layout has no LinearLayout with this id. In that case updateUI leaves
     * the group's visibility untouched.
     */
    protected LinearLayout temperatureGroup;

    public AodDualWidgetSingleCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void updateHighLowTemp(int currTemp, int weatherCode, String tempUnit) {
        // 不显示最高最低温
    }

    @Override
    protected final int getTimeDisplayFormat() {
        // Returns one of two format flag values, depending on whether BuildersKt reports a Chinese
        // China locale.
        boolean isChina = BuildersKt.isChineseChinaLocale(getContext());
        return isChina ? 65562 : 98330;
    }

    @Override
    protected final int getWeatherIconRes(int weatherCode) {
        int res;
        // Inside the app the icon uses ShadowStyle's default shadow. On a widget it is shadowed
        // with the WidgetDataManager primary color.
        if (mIsInApp) {
            res = WidgetIconUtils2.getShadowedIconByWeatherCode(weatherCode, ShadowStyle.createDefaultShadow());
        } else {
            res = WidgetIconUtils2.getShadowedIconByWeatherCode(weatherCode, WidgetDataManager.getInstance().getPrimaryColor());
        }
        return res;
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        View currTemp = findViewById(R.id.widget_temperature_group);
        if (currTemp instanceof LinearLayout) {
            temperatureGroup = (LinearLayout) currTemp;
        }
    }

    @Override
    protected final void updateUI() {
        super.updateUI();
        if (temperatureGroup == null) {
            return;
        }
        // The group is hidden when the city or weather is missing, when the weather is invalid, or
        // when the inherited visibility field is not VISIBLE. Otherwise it is shown.
        if (mCityInfo == null || mWeatherInfo == null || mWeatherInfo.isInvalid()
                || visibility != View.VISIBLE) {
            temperatureGroup.setVisibility(View.GONE);
        } else {
            temperatureGroup.setVisibility(View.VISIBLE);
        }
    }
}
