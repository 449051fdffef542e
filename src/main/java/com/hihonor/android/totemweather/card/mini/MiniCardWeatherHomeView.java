/*
 * Mini weather card view that layers mini-specific behavior over CardWeatherHomeView: a fallback
 * background for a location city without permission, a delayed temperature re-layout after
 * configuration changes, and click bindings for the card. onConfigurationChanged posts a
 * PostRunnable carrying the rounded temperature 100 ms later when the value needs three or more
 * characters. refreshTemperature is a static helper that looks the temperature views up by id on
 * the given view and reapplies their text and layout. The click and background updates read the
 * cityInfo, weatherInfo and backgroundImage fields shared with the base class.
 */
package com.hihonor.android.totemweather.card.mini;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.PostRunnable;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class MiniCardWeatherHomeView extends CardWeatherHomeView {

    public MiniCardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MiniCardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Re-applies the temperature text and layout for the given temperature.
     */
    public static void refreshTemperature(MiniCardWeatherHomeView miniCardWeatherHomeView, int i) {
        // Only the temperature text view and weatherInfo are null-checked; the layout and unit
        // views are passed to adjustTemperatureLayout as found.
        LinearLayout linearLayout = (LinearLayout) miniCardWeatherHomeView.findViewById(R.id.weather_temp_layout);
        HwTextView hwTextView = (HwTextView) miniCardWeatherHomeView.findViewById(R.id.current_temprature);
        HwTextView hwTextView2 = (HwTextView) miniCardWeatherHomeView.findViewById(R.id.temprature_unit);
        if (hwTextView != null && miniCardWeatherHomeView.weatherInfo != null) {
            String currentTemperatureValue = FloatFormatter.formatNumber(i, 0);
            // An empty formatted string is logged and leaves both the layout and the text
            // untouched.
            if (TextUtils.isEmpty(currentTemperatureValue)) {
                Logger2.e("MiniCardWeatherHomeView",
                        "setCurrentTemperature currentTempStr = " + currentTemperatureValue);
            } else {
                // The layout is adjusted before the text is set, using the same formatted string,
                // so the width is sized for the new value.
                miniCardWeatherHomeView.adjustTemperatureLayout(linearLayout, hwTextView, hwTextView2, currentTemperatureValue);
                WidgetUtils.setTextIfChanged(hwTextView,
                        BuildersKt.formatNumbersBidi(currentTemperatureValue, ""));
            }
        }
        // This log line runs on every call, including calls where nothing was updated.
        Logger2.d("MiniCardWeatherHomeView", "onConfigurationChanged reset weather width");
    }

    @Override // com.hihonor.android.totemweather.card.view.CardWeatherHomeView
    protected void updateBackground(WeatherCardDataModel weatherCardDataModel, int i) {
        super.updateBackground(weatherCardDataModel, i);
        // The background view is looked up once and cached in the shared field for later calls.
        if (this.backgroundImage == null) {
            this.backgroundImage = (HwImageView) findViewById(R.id.weather_background);
        }
        if (!WidgetUtils.checkLocationPermission(getContext()) && this.cityInfo != null && this.cityInfo.isLocationCity()) {
            // The exact class check keeps subclasses out of this branch, so only a plain mini card
            // shows the sunny default when the app lacks location permission for a location city
            // while the data manager still reports permission on; lastWeatherIcon is reset to 0
            // alongside the image.
            if (WidgetDataManager.getInstance().isLocationPermissionOn()
                    && getClass() == MiniCardWeatherHomeView.class) {
                this.backgroundImage.setImageDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.card_bg_sunny_day_small));
                this.lastWeatherIcon = 0;
            }
        }
    }

    @Override // com.hihonor.android.totemweather.card.view.CardWeatherHomeView
    protected final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.weatherInfo != null) {
            // For example, a rounded -12 or 100 posts the task while 25 or -9 do not; a null
            // handler skips posting.
            int roundedTemperature = convertTemperature(this.weatherInfo.getCurrentTemperature());
            // only temperatures wider than two characters need the layout reset
            if ((roundedTemperature < -9 || roundedTemperature > 99) && getHandler() != null) {
                getHandler().postDelayed(
                        new PostRunnable((Object) this, roundedTemperature, 3), 100L);
            }
        }
    }

    @Override // com.hihonor.android.totemweather.card.view.CardWeatherHomeView
    protected void updateCardClickTags() {
        // When transitions are available the method returns before any click binding.
        if (AppUtils.canTransition(getContext())) {
            return;
        }
        // The icon stays 0 without weather info, and each binding below falls back to city id 0
        // without cityInfo.
        int weatherIcon = 0;
        if (this.weatherInfo != null) {
            weatherIcon = BuildersKt.getWeatherIcon(this.weatherInfo);
        }
        // In touch-exploration mode only the background image receives the click, and the method
        // returns even when there is no image, leaving the card and no-data parents unbound.
        if (AppUtils.isTouchExplorationEnabled2(getContext())) {
            if (this.backgroundImage != null) {
                Context context = getContext();
                HwImageView hwImageView = this.backgroundImage;
                CityInfo cityInfo = this.cityInfo;
                WidgetDataManager.bindDefaultWeatherClick(context, hwImageView,
                        cityInfo != null ? cityInfo.getCityId() : 0L, weatherIcon);
                return;
            }
            return;
        }
        // Outside touch exploration the click is bound to the parent of the weather view and of
        // the no-data view, each only when it exists, so either state of the card responds.
        if (this.weatherCardView21 != null) {
            Context context2 = getContext();
            View view = (View) this.weatherCardView21.getParent();
            CityInfo cityInfo2 = this.cityInfo;
            WidgetDataManager.bindDefaultWeatherClick(context2, view,
                    cityInfo2 != null ? cityInfo2.getCityId() : 0L, weatherIcon);
        }
        if (this.noDataView21 != null) {
            Context context3 = getContext();
            View view2 = (View) this.noDataView21.getParent();
            CityInfo cityInfo3 = this.cityInfo;
            WidgetDataManager.bindDefaultWeatherClick(context3, view2,
                    cityInfo3 != null ? cityInfo3.getCityId() : 0L, weatherIcon);
        }
    }
}
