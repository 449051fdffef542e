/*
 * TalkBack delegate for the single-city temperature icon. MulanDualCityWidgetHomeView creates it
 * with the plate's current-temperature text view. Each time node info is built, the delegate
 * checks that text view: if it is GONE, the node gets a generic unknown-weather description;
 * otherwise the node is marked clickable.
 */
package com.hihonor.android.totemweather.widget.mulanwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

final class SingleCityAccessibilityDelegate extends View.AccessibilityDelegate {
    final HwTextView temperatureText;

    final MulanDualCityWidgetHomeView homeView;

    SingleCityAccessibilityDelegate(MulanDualCityWidgetHomeView view, HwTextView textView) {
        this.homeView = view;
        temperatureText = textView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        /**
         * Describe the node according to the temperature view's visibility.
         */
        if (temperatureText != null) {
            // Without a temperature view, only the default node info is kept. When the temperature
            // is hidden, the description template receives the unknown-weather string as its
            // second argument and empty strings for the other three.
            if (temperatureText.getVisibility() == View.GONE) {
                String weatherText = homeView.getResources().getString(R.string.weather_des_unknown);
                info.setContentDescription(
                    homeView.getResources().getString(
                        R.string.dual_widget_single_city_view_content_des, "", weatherText, "", ""
                    )
                );
                info.setClickable(false);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
        }
    }

}
