// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The UI kit sub tab bar.
 */
public class HwSubTabWidget extends LinearLayout {
    /** Alpha of a tab that is not selected. */
    private static final float DIM_ALPHA = 0.6f;

    public HwSubTabWidget(Context context) {
        super(context);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** One tab: a text view that is brighter when selected. */
    public static class SubTabView extends TextView {
        public SubTabView(Context context) {
            super(context);
        }
    }

    /**
     * One step of the transition between two tabs: each offset (0 to 1) is how far that tab is
     * selected, shown by its alpha.
     */
    public static void a(HwSubTabWidget widget, SubTabView first, float firstOffset, SubTabView second,
            float secondOffset) {
        if (first != null) {
            first.setAlpha(DIM_ALPHA + (1.0f - DIM_ALPHA) * firstOffset);
        }
        if (second != null) {
            second.setAlpha(DIM_ALPHA + (1.0f - DIM_ALPHA) * secondOffset);
        }
    }

    /** Switches the selection from one tab to the other. */
    public static void switchSubTab(HwSubTabWidget widget, SubTabView from, int fromIndex, SubTabView to,
            int toIndex) {
        if (from != null) {
            from.setSelected(false);
        }
        if (to != null) {
            to.setSelected(true);
        }
        a(widget, from, 0.0f, to, 1.0f);
    }
}
