/*
 * Draws the large weather card by extending the background and click-binding hooks of
 * CardWeatherHomeView. updateBackground lets the base class draw first. It then shows a sunny-day
 * placeholder for a location city without location permission, and sets accessibility flags on the
 * content layouts based on whether touch exploration is on. updateCardClickTags binds the default
 * weather click to the background image when touch exploration is on, or otherwise to the parents
 * of weatherCardView44 and noDataView44. It binds nothing when AppUtils.canTransition is true.
 */
package com.hihonor.android.totemweather.card.large;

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

public class LargeCardWeatherHomeView extends CardWeatherHomeView {
    public LargeCardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LargeCardWeatherHomeView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    protected final void notifyViewChanged() {
    }

    @Override
    protected final void updateBackground(WeatherCardDataModel weatherCardDataModel, int androidVersion) {
        super.updateBackground(weatherCardDataModel, androidVersion);
        // backgroundImage may still be null after the base call, so it is looked up here before
        // the placeholder branch writes to it.
        if (backgroundImage == null) {
            backgroundImage = findViewById(R.id.weather_background);
        }
        if (!WidgetUtils.checkLocationPermission(getContext())) {
            // The placeholder applies only when the app lacks location permission for a location
            // city while WidgetDataManager reports the permission setting as on. The getClass()
            // equality limits it to this exact class, so subclasses keep the base background.
            if (this.cityInfo != null && this.cityInfo.isLocationCity() &&
                    WidgetDataManager.getInstance().isLocationPermissionOn() && getClass() == LargeCardWeatherHomeView.class) {
                backgroundImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.card_bg_sunny_day_small));
                // Records 0 as the last icon because the drawable just set is a placeholder, not
                // one chosen from a weather icon.
                lastWeatherIcon = 0;
            }
        }
        View contentViewHm2 = (View) findViewById(R.id.current_weather_layout);
        if (contentViewHm2 != null) {
            contentViewHm2.setFocusable(true);
            // 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES and 2 below is
            // IMPORTANT_FOR_ACCESSIBILITY_NO.
            contentViewHm2.setImportantForAccessibility(1);
        }
        View contentViewHm22 = (View) findViewById(R.id.constraint_layout);
        if (contentViewHm22 != null) {
            // With touch exploration on, the constraint layout becomes one focusable, clickable
            // node, so a screen reader treats the card as a whole. With it off, the layout is
            // hidden from accessibility and not clickable.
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
        View contentViewHm23 = (View) findViewById(R.id.constraint_layout);
        if (contentViewHm23 != null && AppUtils.isTouchExplorationEnabled2(getContext())) {
            // Set after the flags above: the delegate strips the click action from the node's
            // accessibility info, so the node can be focused and read but is not announced as
            // clickable.
            contentViewHm23.setAccessibilityDelegate(new NonClickableAccessibilityDelegate());
        }
    }

    @Override
    protected final void updateCardClickTags() {
        // Returning here leaves any click already set on these views unchanged.
        if (AppUtils.canTransition(getContext())) {
            return;
        }
        // weatherIcon stays 0 when no weather data is loaded.
        int weatherIcon = 0;
        if (this.weatherInfo != null) {
            weatherIcon = BuildersKt.getWeatherIcon(this.weatherInfo);
        }
        boolean isTouchExplorationEnabled = AppUtils.isTouchExplorationEnabled2(getContext());
        long j = 0;
        // Only one path runs: the background image under touch exploration, otherwise both
        // container parents. A null cityInfo sends city id 0, so a card with no city bound still
        // gets a click carrying id 0 and the current icon.
        if (isTouchExplorationEnabled) {
            if (this.backgroundImage != null) {
                Context context = getContext();
                HwImageView v = this.backgroundImage;
                CityInfo cityInfo = this.cityInfo;
                WidgetDataManager.bindDefaultWeatherClick(context, v, cityInfo != null ? cityInfo.getCityId() : j, weatherIcon);
            }
        } else {
            if (this.weatherCardView44 != null) {
                Context context2 = getContext();
                View dView = (View) this.weatherCardView44.getParent();
                CityInfo cityInfo2 = this.cityInfo;
                WidgetDataManager.bindDefaultWeatherClick(context2, dView, cityInfo2 != null ? cityInfo2.getCityId() : 0, weatherIcon);
            }
            if (this.noDataView44 != null) {
                Context context3 = getContext();
                View eView = (View) this.noDataView44.getParent();
                CityInfo cityInfo3 = this.cityInfo;
                if (cityInfo3 != null) {
                    j = cityInfo3.getCityId();
                }
                WidgetDataManager.bindDefaultWeatherClick(context3, eView, j, weatherIcon);
            }
        }
    }
}
