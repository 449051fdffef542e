/*
 * An accessibility delegate that lets the platform fill in a view's node info first, then adds a
 * click action with a fixed label so assistive services announce that label.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class ActionLabelDelegate extends View.AccessibilityDelegate {

    final String label;

    ActionLabelDelegate(String str) {
        this.label = str;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        // A null node skips the extra action; only the super call runs.
        if (accessibilityNodeInfo != null) {
            // 16 is the click action id; announces the custom label for it
            accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, this.label));
        }
    }
}
