/*
 * Accessibility delegate that presents the host view as clickable to screen readers.
 */
package com.hihonor.android.totemweather.widget.honorwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ModeAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Set by the caller. The dual-city view passes 0 for the first city's icon and 1 for the
     * second.
     */
    public final int mMode;

    public ModeAccessibilityDelegate(int mode) {
        mMode = mode;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The 0 case and every other mode run the same steps: default node info, then clickable
        // and a click action.
        switch (mMode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;

            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
        }
    }
}
