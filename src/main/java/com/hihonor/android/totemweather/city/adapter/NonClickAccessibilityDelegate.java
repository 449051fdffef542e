/*
 * Lets the default node setup run, then marks the node not clickable and removes the click action,
 * so accessibility services neither announce nor offer a click on the host view.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * AccessibilityDelegate
 *　无障碍是禁止模式
 */
final class NonClickAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
