/*
 * Accessibility delegate that marks its view as not clickable whenever accessibility node info is
 * built for it.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class NonClickableAccessibilityDelegate2 extends View.AccessibilityDelegate {
    final boolean clickable;

    NonClickableAccessibilityDelegate2() {
        clickable = false;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        // A null view skips both the default node setup and the clickable change.
        if (view != null) {
            super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
            view.setClickable(clickable);
        }
    }
}
