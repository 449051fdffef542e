/*
 * Saves the raw screen position of each press into two caller-owned IntValue holders.
 */
package com.hihonor.android.totemweather;

import android.view.MotionEvent;
import android.view.View;

public final class TouchPositionListener implements View.OnTouchListener {
    public final IntValue xHolder;
    public final IntValue yHolder;

    public TouchPositionListener(IntValue x, IntValue y) {
        xHolder = x;
        yHolder = y;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN, so moves and lifts leave the press point in place.
        if (event.getAction() == 0) {
            xHolder.value = (int) event.getRawX();
            yHolder.value = (int) event.getRawY();
        }
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }
}
