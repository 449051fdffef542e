/*
 * Marks a temperature icon in the double-city plate as clickable for TalkBack and adds the click
 * action, keeping the base delegate's default node info. The home view creates one with mode 0 for
 * the first city and one with mode 1 for the second. Both values take the same steps, so the mode
 * does not change the node.
 */
package com.hihonor.android.totemweather.widget.mulanwidget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility adaptation of TalkBack.
 */
final class ModeAccessibilityDelegate extends View.AccessibilityDelegate {

    public final int mode;

    public ModeAccessibilityDelegate(int mode) {
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        switch (mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
        }
    }
}
