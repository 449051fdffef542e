/*
 * Runnable that passes a layout, two tab text views and their float offsets to a static method of
 * one of two sub-tab widget classes, chosen by kind.
 */
package com.hihonor.android.totemweather;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

/**
 * 子Tab运行组件
 */
public final class SubTabRunnable implements Runnable {
    public final int kind;
    public final LinearLayout layout;
    public final TextView firstView;
    public final float firstOffset;
    public final TextView secondView;
    public final float secondOffset;

    public SubTabRunnable(LinearLayout layout, TextView firstView, float firstOffset, TextView secondView,
            float secondOffset, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.firstView = firstView;
        this.firstOffset = firstOffset;
        this.secondView = secondView;
        this.secondOffset = secondOffset;
    }

    @Override
    public final void run() {
        // Kind 0 casts the layout and views to the HnSubTabWidget types and calls
        // applyTabTransition. Any other kind casts them to the HwSubTabWidget types and calls its
        // static a method. If kind does not match the actual widget class, the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                HnSubTabWidget.applyTabTransition((HnSubTabWidget) layout, (HnSubTabWidget.SubTabView) firstView, (float) firstOffset, (HnSubTabWidget.SubTabView) secondView, (float) secondOffset);
                break;
            default:
                HwSubTabWidget.a((HwSubTabWidget) layout, (HwSubTabWidget.SubTabView) firstView, (float) firstOffset, (HwSubTabWidget.SubTabView) secondView, (float) secondOffset);
                break;
        }
    }
}
