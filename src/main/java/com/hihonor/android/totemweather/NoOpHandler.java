/*
 * Handler whose handleMessage only calls the base Handler version, which does nothing.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Message;

/**
 * No-op handler
 *
 */
final class NoOpHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
