/*
 * Click debouncing: onClick forwards to onMultiClick only if isFastClick finds no accepted click
 * in the last 500 ms. All timestamps are static, so every listener and caller in the process
 * shares them. isFastClick and isSameSeriesClick both read and write lastClickTime, while the two
 * isSeriesClick families keep their own times. A rejected click never updates a timestamp, so the
 * window counts from the last accepted click.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.view.View;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;

public abstract class ViewOnClickListener implements View.OnClickListener {
    public static final int CLICK_DELAY_TIME_1000 = 1000;
    public static final int CLICK_DELAY_TIME_200 = 200;
    public static final int CLICK_DELAY_TIME_2000 = 2000;
    public static final int CLICK_DELAY_TIME_500 = 500;
    public static final int CLICK_DELAY_TIME_700 = 700;
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static final String TAG = "ViewOnClickListener";
    /**
     * Shared by isFastClick and isSameSeriesClick.
     */
    private static long lastClickTime = 0;
    private static long lastClickedTime = 0;
    private static long mlastClickTime = 0;
    private static int lastViewId = 0;

    public abstract void onMultiClick(View view);

    public static boolean isSeriesClick() {
        return isSeriesClick(500);
    }

    public static boolean isSeriesClick(int delayTime) {
        long currentTime = System.currentTimeMillis();
        // Math.abs also treats a clock that moved backward within the window as a repeat. Example
        // with 500: after a click accepted at 1000, a click at 1300 differs by 300 and is
        // rejected.
        if (Math.abs(currentTime - mlastClickTime) < delayTime) {
            return true;
        }
        mlastClickTime = currentTime;
        return false;
    }

    public static boolean isSeriesClick(View view) {
        return isSeriesClick(view, 500);
    }

    /**
     * Uses the view's own last time from its tag when present, else the shared lastClickedTime; an
     * accepted click updates both.
     */
    public static boolean isSeriesClick(View view, int delayTime) {
        long currentTime = System.currentTimeMillis();
        long currentLastTime = lastClickedTime;
        Object oLastTime = null;
        if (view != null) {
            oLastTime = view.getTag(R.id.last_click_time);
        }
        if (oLastTime instanceof Long) {
            currentLastTime = ((Long) oLastTime).longValue();
        }
        if (Math.abs(currentTime - currentLastTime) < delayTime) {
            return true;
        }
        lastClickedTime = currentTime;
        if (view != null) {
            view.setTag(R.id.last_click_time, Long.valueOf(currentTime));
        }
        return false;
    }

    @Deprecated
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 500) {
            HwLog.info(TAG, "isFastClick");
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isSameSeriesClick(int viewId, int delayTime) {
        long now = System.currentTimeMillis();
        long readyTime = lastClickTime;
        int lastId = lastViewId;
        // readyTime > 0 lets the first click through; a different viewId is always accepted and
        // becomes the new reference.
        if (lastId == viewId && readyTime > 0 && now - readyTime < delayTime) {
            return true;
        }
        lastClickTime = now;
        lastViewId = viewId;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        onMultiClick(v);
    }
}
