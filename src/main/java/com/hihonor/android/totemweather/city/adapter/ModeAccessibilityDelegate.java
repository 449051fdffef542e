/*
 * Strips click behaviour from the accessibility node of the view it is attached to, so
 * accessibility services neither announce nor offer a click on it; the mode given at construction
 * decides whether the content description is also cleared.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * AccessibilityDelegate
 *
 */
final class ModeAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Mode 0 keeps the content description; any other value also sets it to an empty string.
     */
    public final int mode;

    public ModeAccessibilityDelegate(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Case 1 and the default run the same steps, so every nonzero mode behaves alike.
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.setContentDescription("");
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.setContentDescription("");
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
        }
    }
}
