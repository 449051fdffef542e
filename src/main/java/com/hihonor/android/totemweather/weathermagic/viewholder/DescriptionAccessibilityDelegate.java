/*
 * Accessibility delegate that sets a view's spoken description to the multi-day forecast label and
 * the button description, joined by DeviceEnv.commaSeparator.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.R;

final class DescriptionAccessibilityDelegate extends View.AccessibilityDelegate {
    final View view;

    DescriptionAccessibilityDelegate(View view) {
        this.view = view;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        View view2 = this.view;
        // The strings come from the stored view's context, not from the view passed in. They are
        // looked up again on every node initialisation.
        accessibilityNodeInfo.setContentDescription(
                view2.getContext().getResources().getString(R.string.view_multi_days_forecast) +
                        DeviceEnv.commaSeparator +
                        view2.getContext().getResources().getString(R.string.button_content_description));
    }
}
