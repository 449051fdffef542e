/*
 * Accessibility delegate that lets the view fill its node normally, then marks it not clickable
 * and removes the click action, so screen readers do not offer it as a clickable control.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

final class NonClickableAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int kind;

    public NonClickableAccessibilityDelegate(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        switch (this.kind) {
            case 0: {
                super.onInitializeAccessibilityNodeInfo(view, info);
                // Kind 0 also turns off focusability; every other kind keeps whatever focus state
                // the default node has.
                info.setFocusable(false);
                info.setClickable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setClickable(false);
                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            }
        }
    }
}
