package com.hihonor.android.totemweather.view;

import android.view.View;

/**
 * Recomputes an AdSuggestBlurConstraintCardLayout's touch bounds each time the card is laid out
 * again, so the panel strip follows the card's new size and position.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final AdSuggestBlurConstraintCardLayout layout;

    LayoutChangeListener(AdSuggestBlurConstraintCardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AdSuggestBlurConstraintCardLayout.refreshCardBounds(this.layout);
    }
}
