package com.hihonor.android.totemweather;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a button row above the navigation bar: its bottom margin becomes the margin it had in the
 * layout plus the bottom system bar inset.
 */
final class ButtonInsetsListener implements OnApplyWindowInsetsListener {
    private final View buttons;
    private final int baseBottomMargin;

    ButtonInsetsListener(View buttons, int baseBottomMargin) {
        this.buttons = buttons;
        this.baseBottomMargin = baseBottomMargin;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        ViewGroup.LayoutParams lp = buttons.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = baseBottomMargin + bottomInset;
            buttons.setLayoutParams(lp);
        }
        return insets;
    }
}
