package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Attached to the widget preview's views on the widget settings page while TalkBack is on: the
 * preview is read out but offers no click, since tapping it does nothing there.
 */
final class TalkBackDelegate extends View.AccessibilityDelegate {
    TalkBackDelegate(View view) {
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
