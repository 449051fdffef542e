package com.hihonor.threedweather.weather.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives a WeatherSurfaceView at its frame rate: message 0 requests one render and schedules the
 * next one 1000 / frameRate ms later, until the view removes the message on pause.
 */
final class RenderHandler extends Handler {
    private static final int MSG_REQUEST_RENDER = 0;

    private final WeatherSurfaceView view;

    RenderHandler(WeatherSurfaceView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_REQUEST_RENDER) {
            return;
        }
        view.requestRender();
        sendEmptyMessageDelayed(MSG_REQUEST_RENDER, 1000L / Math.max(1, view.frameRate));
    }
}
