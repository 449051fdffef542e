/*
 * Handler callback that, for message code 1, recycles the ResourceInterface in obj and reports the
 * message handled. Any other code returns false so the Handler handles it itself.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Message;

final class RecycleHandlerCallback implements Handler.Callback {
    RecycleHandlerCallback() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((ResourceInterface) message.obj).recycle();
        return true;
    }
}
