package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Text size tweaks for the clock's bottom (date) line of the pad capsule widget.
 */
public final class ClockTextHelper {
    private ClockTextHelper() {
    }

    /**
     * Sizes the date line under the clock for the folded or unfolded pad capsule.
     */
    public static void modifyClockBottomSp(HwTextView dateView, boolean isUnFolded, Context context) {
        // The tree gives no pad sizes for the date line, so it keeps the layout's own size.
    }
}
