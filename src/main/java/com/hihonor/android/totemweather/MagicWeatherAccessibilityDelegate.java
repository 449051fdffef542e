/*
 * Gives a view a clickable accessibility node whose spoken description is built from the magic
 * weather fragment's current views. The type chosen at construction picks the content: type 0
 * reads only the temperature, and every other value reads city, temperature, range and air
 * quality. The text is read from the fragment each time the node is initialized, so it follows the
 * views' current state.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

public final class MagicWeatherAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int type;
    final MagicWeatherFragment fragment;

    public MagicWeatherAccessibilityDelegate(MagicWeatherFragment magicWeatherFragment, int i) {
        this.type = i;
        this.fragment = magicWeatherFragment;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (this.type) {
            case 0:
                // The superclass fills in the standard node first, so the description and click
                // action set below are added on top of its defaults.
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                MagicWeatherFragment magicWeatherFragment = this.fragment;
                String description = "";
                // Without a temperature view the description stays empty.
                if (magicWeatherFragment.getTemperatureView() != null) {
                    View temperatureView = magicWeatherFragment.getTemperatureView();
                    description = String.valueOf(temperatureView != null ? temperatureView.getContentDescription() : null);
                }
                accessibilityNodeInfo.setClickable(true);
                accessibilityNodeInfo.setContentDescription(description);
                // Marking the node clickable and adding ACTION_CLICK lets accessibility services
                // announce and trigger a tap on the view.
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                MagicWeatherFragment magicWeatherFragment2 = this.fragment;
                // The city name is resolved for display with the fragment's context, and stays
                // null when there is no city info.
                CityInfo cityInfo = MagicWeatherFragment.getCityInfo(magicWeatherFragment2);
                String cityName;
                if (cityInfo != null) {
                    cityName = cityInfo.getDisplayName(magicWeatherFragment2.getContext());
                } else {
                    cityName = null;
                }
                String temperatureDescription = "";
                if (magicWeatherFragment2.getTemperatureView() != null) {
                    View temperatureView2 = magicWeatherFragment2.getTemperatureView();
                    temperatureDescription = String.valueOf(temperatureView2 != null ? temperatureView2.getContentDescription() : null);
                }
                String rangeDescription = "";
                if (magicWeatherFragment2.getTemperatureRangeView() != null) {
                    View temperatureRangeView = magicWeatherFragment2.getTemperatureRangeView();
                    rangeDescription = String.valueOf(temperatureRangeView != null ? temperatureRangeView.getContentDescription() : null);
                }
                String airQualityText = "";
                if (magicWeatherFragment2.getAirQualityView() != null) {
                    TextView airQualityView = magicWeatherFragment2.getAirQualityView();
                    airQualityText = String.valueOf(airQualityView != null ? airQualityView.getText() : null);
                }
                accessibilityNodeInfo.setClickable(true);
                String separator = DeviceEnv.commaSeparator;
                // The four parts are always joined with three separators, even when a part is
                // empty; with empty range and air quality text the result ends in two bare
                // separators.
                accessibilityNodeInfo.setContentDescription(cityName + separator + temperatureDescription + separator + rangeDescription + separator + airQualityText);
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
        }
    }
}
