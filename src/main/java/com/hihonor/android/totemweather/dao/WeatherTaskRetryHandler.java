/*
 * Handler on the given looper that turns a retry message back into a queued task: a message whose
 * obj is a WeatherTaskInfo goes to pool.addTask, while any other message is only logged.
 */
package com.hihonor.android.totemweather.dao;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

final class WeatherTaskRetryHandler extends Handler {
    final WeatherRequestCachePool pool;

    WeatherTaskRetryHandler(WeatherRequestCachePool pool, Looper looper) {
        super(looper);
        this.pool = pool;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger2.d("WeatherRequestCachePool", "last get weatherInfo task failed and retry");
        Object obj = msg.obj;
        if (obj instanceof WeatherTaskInfo) {
            pool.addTask((WeatherTaskInfo) obj);
        }
    }

}
