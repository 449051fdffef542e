/*
 * Draws the medium weather card over CardWeatherHomeView with the same background and click logic
 * as the large card, with two differences. Radar cards use the base class click binding, and no
 * accessibility delegate is installed on the constraint layout. updateBackground lets the base
 * class draw, sets accessibility flags from the touch-exploration state, and then applies the
 * sunny placeholder for a location city without permission. Clicks bind to the background image
 * under touch exploration, otherwise to the parents of weatherCardView42 and noDataView42.
 */
package com.hihonor.android.totemweather.card.medium;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class MediumCardWeatherHomeView extends CardWeatherHomeView {
    public MediumCardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MediumCardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    protected final void notifyViewChanged() {
    }

    @Override
    protected void updateBackground(WeatherCardDataModel weatherCardDataModel, int androidVersion) {
        super.updateBackground(weatherCardDataModel, androidVersion);
        // Fetched here if the base class left it null, since the placeholder branch below writes
        // to it.
        if (backgroundImage == null) {
            backgroundImage = findViewById(R.id.weather_background);
        }
        View contentViewHm2 = (View) findViewById(R.id.current_weather_layout);
        if (contentViewHm2 != null) {
            contentViewHm2.setFocusable(true);
            contentViewHm2.setImportantForAccessibility(1);
        }
        View contentViewHm22 = (View) findViewById(R.id.constraint_layout);
        // Touch exploration on makes the layout one focusable, clickable node (1 is
        // IMPORTANT_FOR_ACCESSIBILITY_YES). Off hides it (2 is IMPORTANT_FOR_ACCESSIBILITY_NO) and
        // clears clickability.
        if (contentViewHm22 != null) {
            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                contentViewHm22.setFocusable(true);
                contentViewHm22.setImportantForAccessibility(1);
                contentViewHm22.setClickable(true);
            } else {
                contentViewHm22.setFocusable(false);
                contentViewHm22.setImportantForAccessibility(2);
                contentViewHm22.setClickable(false);
            }
        }
        if (!WidgetUtils.checkLocationPermission(getContext())) {
            // Applies only to a location city without permission while the permission setting is
            // reported on. The exact class check keeps subclasses on the base-drawn background.
            if (this.cityInfo != null && this.cityInfo.isLocationCity() &&
                    WidgetDataManager.getInstance().isLocationPermissionOn() && getClass() == MediumCardWeatherHomeView.class) {
                backgroundImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.card_bg_sunny_day_small));
                // 0 marks the shown drawable as a placeholder rather than one picked from a
                // weather icon.
                lastWeatherIcon = 0;
            }
        }
    }

    @Override
    protected void updateCardClickTags() {
        // Radar cards return right after the base binding, skipping the transition check and the
        // bindings below.
        if (isRadarCard()) {
            super.updateCardClickTags();
            return;
        }
        if (AppUtils.canTransition(getContext())) {
            return;
        }
        int weatherIcon = 0;
        if (this.weatherInfo != null) {
            weatherIcon = BuildersKt.getWeatherIcon(this.weatherInfo);
        }
        boolean isTouchExplorationEnabled = AppUtils.isTouchExplorationEnabled2(getContext());
        // j starts at 0 and becomes the city id only when cityInfo exists. For example, with no
        // city bound, both container bindings receive id 0 and the icon from weatherInfo, or 0 if
        // weatherInfo is null.
        long j = 0;
        if (isTouchExplorationEnabled) {
            if (this.backgroundImage != null) {
                Context context = getContext();
                HwImageView v = this.backgroundImage;
                CityInfo cityInfo = this.cityInfo;
                WidgetDataManager.bindDefaultWeatherClick(context, v, cityInfo != null ? cityInfo.getCityId() : j, weatherIcon);
            }
        } else {
            if (this.weatherCardView42 != null) {
                Context context2 = getContext();
                View dView = (View) this.weatherCardView42.getParent();
                CityInfo cityInfo2 = this.cityInfo;
                WidgetDataManager.bindDefaultWeatherClick(context2, dView, cityInfo2 != null ? cityInfo2.getCityId() : 0, weatherIcon);
            }
            if (this.noDataView42 != null) {
                Context context3 = getContext();
                View eView = (View) this.noDataView42.getParent();
                CityInfo cityInfo3 = this.cityInfo;
                if (cityInfo3 != null) {
                    j = cityInfo3.getCityId();
                }
                WidgetDataManager.bindDefaultWeatherClick(context3, eView, j, weatherIcon);
            }
        }
    }
}
