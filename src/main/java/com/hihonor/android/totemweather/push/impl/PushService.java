/*
 * Adapts the app's IPushService contract to the Honor push SDK by delegating each call to the
 * HonorPushClient singleton. It is published for ServiceLoader lookup through AutoService. The
 * support check and init pass their arguments straight through. initPushToken's token request
 * reports its result later through an SDK callback.
 */
package com.hihonor.android.totemweather.push.impl;

import android.content.Context;

import com.google.auto.service.AutoService;
import com.hihonor.android.totemweather.push.api.IPushService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

@AutoService(IPushService.class)
public class PushService implements IPushService {

    @Override
    public boolean checkSupportHonorPush(Context context) {
        return HonorPushClient.getInstance().checkSupportHonorPush(context);
    }

    @Override
    public void init(Context context, boolean result) {
        HonorPushClient.getInstance().init(context, result);
    }

    @Override
    public void initPushToken(PushCallback pushCallback) {
        // The anonymous SDK callback forwards the token, or the error code and message, unchanged.
        // When pushCallback is null, the result is dropped.
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (pushCallback != null) {
                    pushCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String result) {
                if (pushCallback != null) {
                    pushCallback.onFailure(errorCode, result);
                }
            }
        });
    }

}
