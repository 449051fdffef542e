/*
 * Accessibility delegate that marks its host clickable and adds a click action on top of the
 * default node info. The two-city layout passes mode 0 for its first city half and 1 for its
 * second. Mode 0 and every other mode take the same steps.
 */
package com.hihonor.android.totemweather.widget.aodwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class ClickAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Only selects a switch branch. Both branches give the same result.
     */
    public final int mode;

    public ClickAccessibilityDelegate(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }
    }
}
