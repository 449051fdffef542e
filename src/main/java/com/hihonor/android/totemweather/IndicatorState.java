package com.hihonor.android.totemweather;

import android.graphics.Rect;

/**
 * State of the banner's dot indicator: the last selected page and the optional margins the
 * indicator is laid out with.
 */
public final class IndicatorState {
    private int position;

    private Rect margins;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Rect getMargins() {
        return margins;
    }

    public boolean hasCustomMargins() {
        return margins != null;
    }
}
