package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Reads a layout's two texts as one description, joined by the list separator of the product locale.
 */
final class LayoutDescriptionDelegate extends View.AccessibilityDelegate {
    private final String first;
    private final String second;

    LayoutDescriptionDelegate(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setContentDescription(this.first + DeviceEnv.commaSeparator + this.second);
    }
}
