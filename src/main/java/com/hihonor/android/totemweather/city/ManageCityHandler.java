package com.hihonor.android.totemweather.city;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.Logger2;

/**
 * Delayed messages of ManageCityActivity. Message 10 (sent 300 ms after the edit page returns)
 * shows the city list again.
 */
final class ManageCityHandler extends Handler {
    private final ManageCityActivity activity;

    private final int type;

    ManageCityHandler(ManageCityActivity activity, Looper looper, int type) {
        super(looper);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10 && !activity.isFinishing()) {
            Logger2.d("ManageCityActivity", "refresh city list, type = " + type);
            activity.refreshCityAdapter();
        }
    }
}
