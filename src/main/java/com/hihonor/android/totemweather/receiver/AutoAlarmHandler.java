/*
 * Handles messages on the looper passed in; the base handling runs first for every message, and
 * only a what of 104 leads to triggerScheduleAlarm being called on the owning
 * DeviceStateServiceListener.
 */
package com.hihonor.android.totemweather.receiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.Logger2;

final class AutoAlarmHandler extends Handler {
    final DeviceStateServiceListener owner;

    AutoAlarmHandler(DeviceStateServiceListener owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // 104: auto alarm message
        if (message.what == 104) {
            Logger2.d("DeviceStateServiceListener", "MSG_AUTO_ALARM");
            DeviceStateServiceListener.triggerScheduleAlarm(owner);
        }
    }
}
