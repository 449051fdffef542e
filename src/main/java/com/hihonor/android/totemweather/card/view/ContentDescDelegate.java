/*
 * Accessibility delegate that gives a view a fixed content description and makes it non-clickable.
 * Both branches of the mode switch do the same thing, so the mode value does not change the
 * result.
 */
package com.hihonor.android.totemweather.card.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 自定义anpdelegate，设置自定义描述
 *
 */
final class ContentDescDelegate extends View.AccessibilityDelegate {
    public final int mode;
    final CharSequence contentDescription;

    /**
     * Argument order is description text, then mode.
     */
    public ContentDescDelegate(String str, int i) {
        this.mode = i;
        this.contentDescription = str;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (this.mode) {
            case 0:
                // The base node info is filled first; clickability and the click action are then
                // overridden, so the description is announced without a tap action.
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.setContentDescription(this.contentDescription);
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.setContentDescription(this.contentDescription);
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                return;
        }
    }
}
