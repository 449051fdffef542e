/*
 * Runnable that lays out the tomorrow card for a given string rather than the text view's current
 * text, then clears the card's initial-layout-pending flag if it is set. The string is captured at
 * construction, so the layout uses that value even if the view's text changes before run.
 */
package com.hihonor.android.totemweather.card.medium;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

final class TomorrowTextWithStringUpdater implements Runnable {
    final MediumTomorrowCardWeatherHomeView tomorrowView;

    final HwTextView textView;

    final String text;

    TomorrowTextWithStringUpdater(MediumTomorrowCardWeatherHomeView tView, HwTextView tResult, String resultText) {
        tomorrowView = tView;
        textView = tResult;
        text = resultText;
    }

    @Override
    public final void run() {
        ConstraintLayout tomoLayout = MediumTomorrowCardWeatherHomeView.getTomoCardLayout(tomorrowView);
        MediumTomorrowCardWeatherHomeView.applyLayoutForText(tomorrowView, tomoLayout, textView, text);
        if (MediumTomorrowCardWeatherHomeView.isInitialLayoutPending(tomorrowView)) {
            MediumTomorrowCardWeatherHomeView.clearInitialLayoutPending(tomorrowView);
        }
    }
}
