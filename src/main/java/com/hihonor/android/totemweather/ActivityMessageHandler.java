/*
 * Handler that maps two message codes onto its ImageController's play state: code 1223 stops
 * playback and code 1227 starts it.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Message;

final class ActivityMessageHandler extends Handler {
    final ImageController owner;

    ActivityMessageHandler(ImageController imageController) {
        super();
        this.owner = imageController;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        ImageController imageController = this.owner;
        if (i != 1223) {
            if (i == 1227) {
                imageController.setPlaying(true);
            }
        } else {
            imageController.setPlaying(false);
        }
        // Base handling runs after any state change, and for every message code.
        super.handleMessage(message);
    }
}
