/*
 * Runnable that lays out the tomorrow card for the text view's current text, then clears the
 * card's initial-layout-pending flag if it is set. It keeps the card and the text view so the
 * layout step can run later than construction.
 */
package com.hihonor.android.totemweather.card.medium;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

final class TomorrowTextUpdater implements Runnable {
    final MediumTomorrowCardWeatherHomeView view;

    final HwTextView textView;

    TomorrowTextUpdater(MediumTomorrowCardWeatherHomeView parentView, HwTextView target) {
        view = parentView;
        textView = target;
    }

    @Override
    public final void run() {
        ConstraintLayout cardLayout = MediumTomorrowCardWeatherHomeView.getTomoCardLayout(view);
        MediumTomorrowCardWeatherHomeView.applyLayoutForCurrentText(view, cardLayout, textView);
        if (MediumTomorrowCardWeatherHomeView.isInitialLayoutPending(view)) {
            MediumTomorrowCardWeatherHomeView.clearInitialLayoutPending(view);
        }
    }
}
