package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.edit.EditCityActivity;

import java.lang.ref.WeakReference;

/**
 * Delayed navigation of the edit city page after its home button: message 1 (cities stored) goes
 * back as the back key does, message 2 (no city stored) closes the page. The page is held weakly.
 */
public final class DelayedActionHandler extends Handler {
    private final WeakReference<EditCityActivity> activityRef;

    public DelayedActionHandler(EditCityActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        EditCityActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (msg.what == 1) {
            activity.onBackPressed();
        } else if (msg.what == 2) {
            activity.finish();
        }
    }
}
