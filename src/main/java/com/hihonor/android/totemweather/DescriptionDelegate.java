/*
 * Accessibility delegate that gives a view a fixed spoken description and strips its click
 * semantics.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Announces the given description for a view that is not clickable.
 */
final class DescriptionDelegate extends View.AccessibilityDelegate {
    private final String description;

    DescriptionDelegate(String description) {
        this.description = description;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Super runs first so the default node info is filled before the flag, description and
        // action below override it.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        info.setContentDescription(this.description);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
