package com.hihonor.android.totemweather;

import android.view.View;

/**
 * Click listener of the daily card's style switch bar. The two style buttons inside it have their
 * own listeners; a tap between them is taken here, so it does not reach the card and open the
 * daily detail page.
 */
public final class StyleButtonClickListener implements View.OnClickListener {
    private final int source;

    public StyleButtonClickListener(int source) {
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        Logger2.d("StyleButtonClickListener", "style bar tapped, source " + source);
    }
}
