/*
 * Wraps a click listener and drops any click that arrives within 800 ms of the last accepted
 * click. The timestamp is static, so the window is shared by every instance.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public final class ClickDebounceListener implements View.OnClickListener {

    private static long lastClickTime = 0;

    private final View.OnClickListener delegate;


    public ClickDebounceListener(ViewClickListener listener) {
        this.delegate = listener;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        boolean isFastDoubleClick = false;
        // An accepted click at 1000 ms makes a click at 1500 ms a fast click, and lastClickTime
        // stays put; a click at 1801 ms passes. A clock that is not ahead of lastClickTime also
        // passes.
        if (currentTime > lastClickTime && currentTime - lastClickTime <= 800) {
            isFastDoubleClick = true;
        } else {
            lastClickTime = currentTime;
        }
        if (isFastDoubleClick) {
            LogUtils.info("ClickListener",
                    "onDownloadAndInstallClick: fast click");
        } else {
            delegate.onClick(v);
        }
    }
}
