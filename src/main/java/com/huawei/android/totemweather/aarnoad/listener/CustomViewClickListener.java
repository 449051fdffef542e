/*
 * Click filter for views that adds tap detection and throttling. onTouch feeds the optional press
 * animation and records where the finger went down. On release it either delivers a tap through
 * onViewClick, when movement stayed under 10 pixels on both axes, or marks the gesture as a slide.
 * onClick then skips delivery once and clears that mark. isFastClick throttles deliveries through
 * a static timestamp, so the 500 ms window is shared by all instances. setViewClickListener wires
 * both listeners to the view.
 */
package com.huawei.android.totemweather.aarnoad.listener;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.PressAnimateHelper;

public class CustomViewClickListener implements View.OnClickListener, View.OnTouchListener {
    private static final int CLICK_DISTANCE = 10;
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final String TAG = "CustomViewClickListener";
    /**
     * Static, so a click on one view can suppress a click on another view within 500 ms.
     */
    private static long lastClickTime;
    private boolean mIsSlideScreen = false;
    private PressAnimateHelper mPressAnimateHelper;
    private float mPressX;
    private float mPressY;
    private ViewClickListener mViewClickListener;

    /**
     * The timestamp is updated even when the click is rejected, so taps repeated every 300 ms keep
     * being rejected. Example: taps at 0, 300 and 900 ms: 300 is dropped (300 < 500) and 900
     * passes (600 ≥ 500). Math.abs also rejects a clock that steps back less than 500 ms.
     */
    private static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = currentTimeMillis - lastClickTime;
        boolean z = true;
        if (Math.abs(j) >= 500) {
            z = false;
        }
        lastClickTime = currentTimeMillis;
        return z;
    }

    private void updateSlideScreenStatus(boolean z) {
        this.mIsSlideScreen = z;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HwLog.info(TAG, "mIsSlideScreen " + this.mIsSlideScreen);
        if (this.mIsSlideScreen) {
            updateSlideScreenStatus(false);
        } else {
            onViewClick(view);
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent == null || view == null) {
            return false;
        }
        PressAnimateHelper pressAnimateHelper = this.mPressAnimateHelper;
        if (pressAnimateHelper != null) {
            pressAnimateHelper.getOnTouchListener().onTouch(view, motionEvent);
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked == 1) {
                float rawY = motionEvent.getRawY();
                float rawX = motionEvent.getRawX();
                view.setPressed(false);
                // After a tap this returns false, so the view's normal click handling follows and
                // reaches onViewClick again within 500 ms, where isFastClick drops it.
                if (((float) Math.abs(rawX - this.mPressX)) < 10.0f && ((float) Math.abs(rawY - this.mPressY)) < 10.0f) {
                    onViewClick(view);
                } else {
                    updateSlideScreenStatus(true);
                    // Returning true consumes the release, so the view does not run its own click
                    // handling for a slide.
                    return true;
                }
            }
        } else {
            this.mPressY = motionEvent.getRawY();
            this.mPressX = motionEvent.getRawX();
            view.setPressed(true);
        }
        return false;
    }

    public void onViewClick(View view) {
        if (isFastClick()) {
            HwLog.info(TAG, "isFastClick.");
            return;
        }
        ViewClickListener viewClickListener = this.mViewClickListener;
        if (viewClickListener != null) {
            viewClickListener.onClick(view);
        }
    }

    public void setPressAnimateHelper(PressAnimateHelper pressAnimateHelper) {
        this.mPressAnimateHelper = pressAnimateHelper;
    }

    /**
     * A null listener detaches both listeners from the view but leaves mViewClickListener as it
     * was.
     */
    public void setViewClickListener(View view, ViewClickListener viewClickListener) {
        if (view == null) {
            HwLog.info(TAG, "setViewClickListener view is null.");
        } else if (viewClickListener == null) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        } else {
            view.setOnClickListener(this);
            view.setOnTouchListener(this);
            this.mViewClickListener = viewClickListener;
        }
    }

    public interface ViewClickListener {
        void onClick(View view);
    }
}
