/*
 * Accessibility delegate for the temperature icon that adjusts what a screen reader is told based
 * on the temperature text view's visibility.
 */
package com.hihonor.android.totemweather.widget.honorwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

final class TemperatureAccessibilityDelegate extends View.AccessibilityDelegate {
    final HwTextView mTempView;
    /**
     * Used only as the source of resources for the description strings.
     */
    final HonorDualCityWidgetHomeView mHomeView;

    TemperatureAccessibilityDelegate(HonorDualCityWidgetHomeView homeView, HwTextView tempView) {
        mHomeView = homeView;
        mTempView = tempView;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // When no temperature view was found, the node keeps only the default information.
        if (mTempView != null) {
            // When the temperature is GONE, the format string gets the unknown-weather text as its
            // second argument and empty strings for the other three. The node is marked not
            // clickable but still lists the click action.
            if (mTempView.getVisibility() == View.GONE) {
                String description = mHomeView.getResources().getString(R.string.weather_des_unknown);
                info.setContentDescription(mHomeView.getResources().getString(
                        R.string.dual_widget_single_city_view_content_des, "",
                        description, "", ""));
                info.setClickable(false);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                // While the temperature is shown, the node is clickable and lists the click
                // action.
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
        }
    }
}
