/*
 * Accessibility delegate that keeps the view's default node info but marks the node non-clickable
 * and removes its click action.
 */
package com.hihonor.android.totemweather.card.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class DayAfterTomorrowDelegate extends View.AccessibilityDelegate {
    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        // Base info comes first, so only the click state is overridden.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setClickable(false);
        accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
