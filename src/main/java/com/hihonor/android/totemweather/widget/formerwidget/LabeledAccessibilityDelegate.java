package com.hihonor.android.totemweather.widget.formerwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * TalkBack for the single-city temperature icon of the former 4x1 widget, read out through the
 * current-temperature text: clickable while the temperature is shown, the "unknown weather"
 * description while it is hidden (as the other widget styles' temperature delegates do).
 */
final class LabeledAccessibilityDelegate extends View.AccessibilityDelegate {
    private final HwDualCityWidgetHomeView homeView;

    private final HwTextView temperatureView;

    /**
     * @param cityIndex the city's index in the layout (0 for the single city); the description
     *                  does not depend on it
     */
    LabeledAccessibilityDelegate(HwDualCityWidgetHomeView homeView, HwTextView temperatureView, int cityIndex) {
        this.homeView = homeView;
        this.temperatureView = temperatureView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (temperatureView == null) {
            return;
        }
        if (temperatureView.getVisibility() == View.GONE) {
            String unknown = homeView.getResources().getString(R.string.weather_des_unknown);
            info.setContentDescription(homeView.getResources().getString(
                    R.string.dual_widget_single_city_view_content_des, "", unknown, "", ""));
            info.setClickable(false);
        } else {
            info.setClickable(true);
        }
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
