/*
 * Makes its host view report to accessibility services as clickable, with a click action and a
 * content description taken from the string resource dialog_change_basic_mode_btn.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.Preconditions;

public final class ViewAccessibilityDelegate extends View.AccessibilityDelegate {
    ViewAccessibilityDelegate() {
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        // A null host or node info fails these checks before any node data is touched.
        Preconditions.checkParameterNotNull(view, "host");
        Preconditions.checkParameterNotNull(accessibilityNodeInfo, "info");
        // The superclass fills in the default node data first, so the values set after it replace
        // or extend those defaults.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setClickable(true);
        accessibilityNodeInfo.setContentDescription(WeatherApplication.e().getString(R.string.dialog_change_basic_mode_btn));
        accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
