/*
 * Accessibility delegate that gives a view's click and long-click actions spoken labels. When both
 * the host view and the node info are present, it fills the node with the default data first. It
 * then adds a click action and a long-click action, each carrying the label passed to the
 * constructor.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class AccessibilityActionDelegate extends View.AccessibilityDelegate {
    final String clickLabel;
    final String longClickLabel;

    AccessibilityActionDelegate(String clickLabel, String longClickLabel) {
        this.clickLabel = clickLabel;
        this.longClickLabel = longClickLabel;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // A null host or null info skips everything, including the default initialization, so the
        // node gets no default data and no labelled actions.
        if (host != null && info != null) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            AccessibilityNodeInfo.AccessibilityAction clickAction = new AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK, clickLabel);
            AccessibilityNodeInfo.AccessibilityAction longClickAction = new AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_LONG_CLICK,
                    longClickLabel);
            info.addAction(clickAction);
            info.addAction(longClickAction);
        }
    }
}
