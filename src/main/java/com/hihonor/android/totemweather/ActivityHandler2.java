/*
 * Finishes activities on the main thread in response to two message codes. It holds the activity
 * only through a weak reference, so a queued message does not keep a destroyed activity reachable;
 * once that activity is collected, messages are ignored. Code 1 finishes that one activity,
 * logging rather than throwing if finish fails, and code 2 finishes every activity tracked by the
 * activity manager.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class ActivityHandler2 extends Handler {
    private final WeakReference activityRef;

    public ActivityHandler2(Activity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    // Other queued copies of the same code are dropped first, so a burst of
                    // requests finishes only once.
                    removeMessages(1);
                    Preconditions.clearInputMethodFocus(activity);
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        Logger2.logError("BaseFragmentActivity", "finish activity error");
                    }
                    break;
                case 2:
                    removeMessages(2);
                    WeatherActivityManager.getInstance().finishAll();
                    break;
            }
        }
    }
}
