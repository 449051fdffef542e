/*
 * Published through AutoService as the IWeatherMsgService provider. It stores the caller's
 * callback in the shared PushCallBackUtil singleton, where WeatherMsgService later delivers push
 * payloads.
 */
package com.hihonor.android.totemweather.push.impl;

import com.google.auto.service.AutoService;
import com.hihonor.android.totemweather.push.api.IWeatherMsgService;

@AutoService(IWeatherMsgService.class)
public class PushBallBackImpl implements IWeatherMsgService {
    @Override
    public void getPushCallBack(PushCallback pushCallback) {
        PushCallBackUtil.getInstance().getPushCallBack(pushCallback);
    }
}
