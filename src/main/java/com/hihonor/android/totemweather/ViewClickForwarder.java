/*
 * Click listener that forwards any click to the stored SmallDesCardWeatherHomeView through
 * performClick(), so the card's own click handling runs.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.card.small.SmallDesCardWeatherHomeView;

/**
 * listen view item click
 */
public final class ViewClickForwarder implements View.OnClickListener
{
    public final int type;
    public final SmallDesCardWeatherHomeView view;

    public ViewClickForwarder(SmallDesCardWeatherHomeView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        SmallDesCardWeatherHomeView card = this.view;
        // Both branches call performClick(), so type does not change the outcome, and the clicked
        // view argument is ignored.
        switch (type) {
            case 0:
                card.performClick();
                return;
            default:
                card.performClick();
                return;
        }
    }
}
