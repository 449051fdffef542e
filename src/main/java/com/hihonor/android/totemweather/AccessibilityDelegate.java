/*
 * Makes a view report itself to accessibility services as not clickable: the default node setup
 * runs first, then the clickable flag is cleared and the click action is removed.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class AccessibilityDelegate extends View.AccessibilityDelegate {
    public final int type;

    public AccessibilityDelegate(int type) {
        this.type = type;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view,
        AccessibilityNodeInfo accessibilityNodeInfo) {
        // Every type value takes the same path. The super call comes first so its defaults are
        // filled in before being overridden.
        switch (this.type) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
        }
    }
}
