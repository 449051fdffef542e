package com.hihonor.android.totemweather;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a home card or ad view: while enabled, a press shrinks the target view
 * slightly and lifting or cancelling restores it. It never consumes the event, so the view's own
 * click handling still runs. The target is the view it was made for until bindView or
 * setTargetView names another (for example an ad's click area).
 */
public final class AdTouchListener implements View.OnTouchListener {
    private static final float PRESSED_SCALE = 0.95f;
    private static final long PRESS_DURATION_MS = 150L;

    private View target;
    private boolean touchEnabled = true;

    public AdTouchListener(View view) {
        this.target = view;
    }

    /** Makes view the one that shows the press. */
    public void bindView(View view) {
        if (view != null) {
            this.target = view;
        }
    }

    /** Same as bindView. */
    public void setTargetView(View view) {
        bindView(view);
    }

    /** Turns the press feedback on or off; off also restores the target at once. */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
        if (!enabled && target != null) {
            target.animate().cancel();
            target.setScaleX(1.0f);
            target.setScaleY(1.0f);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!touchEnabled || target == null || event == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                target.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(PRESS_DURATION_MS).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.animate().scaleX(1.0f).scaleY(1.0f).setDuration(PRESS_DURATION_MS).start();
                break;
            default:
                break;
        }
        return false;
    }
}
