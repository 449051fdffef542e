/*
 * Receives Honor push SDK messages and passes each message's data string to PushCallBackUtil,
 * which hands it to the registered IWeatherMsgService callback. A null message is forwarded as a
 * null payload.
 */
package com.hihonor.android.totemweather.push.impl;

import android.text.TextUtils;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

public class WeatherMsgService extends HonorMessageService {
    public static final String TAG = "MyHonorMsgService";

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        if (msg == null) {
            PushCallBackUtil.getInstance().pushCallBack(null);
        } else {
            String data = msg.getData();
            PushCallBackUtil.getInstance().pushCallBack(data);
        }
    }

    @Override
    public void onNewToken(String token) {
        // An empty or null token is only logged. A non-empty token is neither stored nor forwarded
        // here.
        if (TextUtils.isEmpty(token)) {
            Logger2.error(TAG, "onNewToken token is null");
        }
    }
}
