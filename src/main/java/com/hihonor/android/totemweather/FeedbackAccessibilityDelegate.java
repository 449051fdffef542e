package com.hihonor.android.totemweather;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Accessibility for the weather feedback screen. Kind 0 is the submit button of FeedbackActivity;
 * kind 1 is one weather cell of FeedbackAdapter, read out as checked while its PositionHolder
 * matches the current index.
 */
public final class FeedbackAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int kind;
    final Object owner;
    final Object extra;

    public FeedbackAccessibilityDelegate(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        switch (this.kind) {
            case 0:
                info.setClassName(Button.class.getName());
                return;
            default:
                info.setClassName(Button.class.getName());
                info.setCheckable(true);
                info.setChecked(Boolean.TRUE.equals(((PositionHolder) this.extra).invoke()));
                return;
        }
    }
}
