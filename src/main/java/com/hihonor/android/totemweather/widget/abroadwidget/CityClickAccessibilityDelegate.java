/*
 * Accessibility delegate that makes a city icon announce itself as clickable. The home view passes
 * mode 0 for the first city and 1 for the second. Both switch branches do the same thing, so the
 * mode does not change the resulting node.
 */
package com.hihonor.android.totemweather.widget.abroadwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class CityClickAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int mode;

    public CityClickAccessibilityDelegate(int i) {
        mode = i;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (mode) {
            case 0:
                // Default node info is filled first, then the clickable state and the click action
                // are added so accessibility services offer a tap.
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(true);
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(true);
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
        }
    }
}
