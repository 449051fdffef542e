/*
 * Accessibility delegate for the single-city temperature icon that adjusts the node depending on
 * whether the temperature text is shown. It holds the home view only to reach resources for the
 * fallback description.
 */
package com.hihonor.android.totemweather.widget.abroadwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

final class TemperatureAccessibilityDelegate extends View.AccessibilityDelegate {
    final AbroadDualCityWidgetHomeView homeView;

    final HwTextView temperatureView;

    TemperatureAccessibilityDelegate(AbroadDualCityWidgetHomeView abroadDualCityWidgetHomeView,
            HwTextView hwTextView) {
        homeView = abroadDualCityWidgetHomeView;
        temperatureView = hwTextView;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
        // With no temperature view, the node keeps only the default info.
        if (temperatureView != null) {
            // A hidden temperature means there is no reading to announce. The description is built
            // from the template with the unknown-weather text and empty strings in the other three
            // slots. The node is marked not clickable while the click action is still listed.
            if (temperatureView.getVisibility() == View.GONE) {
                AbroadDualCityWidgetHomeView view = homeView;
                String weatherDescription = view.getResources().getString(R.string.weather_des_unknown);
                accessibilityNodeInfo.setContentDescription(view.getResources().getString(
                        R.string.dual_widget_single_city_view_content_des, "", weatherDescription, "", ""));
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
            }
            // With a visible temperature, the default description stays and the node is marked
            // clickable.
            accessibilityNodeInfo.setClickable(true);
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }
    }
}
