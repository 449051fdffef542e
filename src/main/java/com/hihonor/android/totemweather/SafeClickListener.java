package com.hihonor.android.totemweather;

import android.view.View;

/**
 * A click listener that drops a click coming within 800 ms of the last one it took, so a double
 * tap does not open a page or send a report twice. Subclasses handle the taken clicks in
 * onSafeClick.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 800L;

    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // A clock that went backwards takes the click and starts the window again.
        if (now > this.lastClickTime && now - this.lastClickTime <= MIN_CLICK_INTERVAL_MS) {
            return;
        }
        this.lastClickTime = now;
        onSafeClick(view);
    }

    /**
     * Handles a click that is not a repeat; does nothing unless a subclass handles clicks here.
     */
    public void onSafeClick(View view) {
    }
}
