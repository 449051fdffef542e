/*
 * Wraps a long-click listener for an AdConstrainLayout. It forwards the long click, with one
 * haptic pulse, only if the layout's position on screen still matches the position stored in the
 * layout.
 */
package com.hihonor.android.totemweather.view;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.hihonor.android.totemweather.RunnableLongClickListener;

/**
 * AdConstrainLayout的长点击监听
 *
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final AdConstrainLayout layout;

    public final View.OnLongClickListener longClickListener;

    public LongClickListener(AdConstrainLayout layout, RunnableLongClickListener longClickListener) {
        this.layout = layout;
        this.longClickListener = longClickListener;
    }

    @Override
    public boolean onLongClick(View view) {
        // 在调用监听之前，首先要检查视图在屏幕上的位置是否变化
        int[] locationOnScreen = new int[2];
        layout.getLocationOnScreen(locationOnScreen);
        // If x or y has changed, for example stored (0, 400) but now (0, 380) after a scroll, the
        // press started while the card was moving, so the click is dropped.
        if (locationOnScreen[0] != layout.locationOnScreen[0] || locationOnScreen[1] != layout.locationOnScreen[1]) {
            return false;
        }

        if (longClickListener != null) {
            // Haptic feedback is switched on just for this one call and switched off again right
            // after it.
            layout.setHapticFeedbackEnabled(true);
            layout.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            layout.setHapticFeedbackEnabled(false);
            longClickListener.onLongClick(view);
        }
        return false;
    }
}
