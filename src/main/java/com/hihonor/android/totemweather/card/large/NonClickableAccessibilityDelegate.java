/*
 * Keeps a view's default accessibility info but reports it as not clickable and removes the click
 * action, so screen readers do not offer to activate it.
 */
package com.hihonor.android.totemweather.card.large;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class NonClickableAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        accessibilityNodeInfo.setClickable(false);
        accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
