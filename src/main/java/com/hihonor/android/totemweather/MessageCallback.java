/*
 * Handles only messages whose what is 1, by clearing the GlideImageTarget in obj. Returning false
 * for every other message leaves it to the Handler's own handleMessage.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Message;

final class MessageCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((GlideImageTarget) message.obj).clearTarget();
        return true;
    }
}
