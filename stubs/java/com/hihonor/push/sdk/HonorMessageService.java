// Stand-in for the push SDK's message service base (com.hihonor.push.sdk.HonorMessageService): takes locally posted messages and tokens.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The app's push message service. Messages arrive as start intents with action
 * {@link #ACTION_MESSAGING_EVENT}: extra {@link #EXTRA_MSG_DATA} is a data message,
 * extra {@link #EXTRA_NEW_TOKEN} a new token.
 */
public abstract class HonorMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.hihonor.push.action.MESSAGING_EVENT";

    public static final String EXTRA_MSG_DATA = "msg_data";

    public static final String EXTRA_NEW_TOKEN = "push_token";

    private static final String TAG = "HonorMessageService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            if (intent.hasExtra(EXTRA_NEW_TOKEN)) {
                onNewToken(intent.getStringExtra(EXTRA_NEW_TOKEN));
            }
            if (intent.hasExtra(EXTRA_MSG_DATA)) {
                onMessageReceived(new HonorPushDataMsg(intent.getStringExtra(EXTRA_MSG_DATA)));
            }
        } else {
            Log.w(TAG, "ignored start intent " + intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    public void onNewToken(String token) {
    }
}
