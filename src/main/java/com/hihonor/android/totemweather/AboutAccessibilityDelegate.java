package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Used on the about page's version (type 0) and app name (type 1) while touch exploration is on:
 * those views then get no click listener, so they are announced as not clickable.
 */
final class AboutAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int type;

    AboutAccessibilityDelegate(int type) {
        this.type = type;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
    }
}
