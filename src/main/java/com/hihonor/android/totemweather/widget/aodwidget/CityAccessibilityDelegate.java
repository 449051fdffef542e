/*
 * Accessibility delegate for the single-city temperature icon. Its spoken text depends on the
 * temperature view passed in. When that view is GONE, the delegate replaces the description with
 * an unknown-weather text and marks the node unclickable, while still adding a click action.
 * Otherwise it marks the node clickable. With a null temperature view, only the default node info
 * is set.
 */
package com.hihonor.android.totemweather.widget.aodwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

final class CityAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Used only to look up string resources.
     */
    final AodDualCityWidgetHomeView cityView;

    final HwTextView tempView;

    CityAccessibilityDelegate(AodDualCityWidgetHomeView cityView, HwTextView tempView) {
        this.cityView = cityView;
        this.tempView = tempView;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (tempView != null) {
            if (tempView.getVisibility() == View.GONE) {
                String weather = cityView.getResources().getString(R.string.weather_des_unknown);
                // The format gets the unknown-weather text in its second slot and an empty string
                // in the other three.
                String contentDescription = cityView.getResources().getString(
                        R.string.dual_widget_single_city_view_content_des, "", weather, "",
                        "");
                info.setContentDescription(contentDescription);
                info.setClickable(false);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            } else {
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            }
        }
    }
}
