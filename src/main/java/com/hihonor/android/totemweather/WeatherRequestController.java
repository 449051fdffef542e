/*
 * Process-wide singleton that forwards weather task submissions and cancellations to a
 * WeatherRequestExecutor and relays the results back. The executor reports success or failure
 * through the WeatherRequestListener callbacks. These wrap the WeatherTaskInfo in a Bundle under
 * "weather_task" and post message 1 or 2 to a main-looper handler, skipping tasks whose
 * isOutSideLocateTask() is true. Remote OnWeatherRequestListener callbacks are kept in a
 * RemoteCallbackList that other classes reach through the static getListeners accessor.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.text.TextUtils;

import com.hihonor.android.totemweather.aidl.OnWeatherRequestListener;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

public final class WeatherRequestController implements WeatherRequestListener {
    /**
     * Created lazily by getInstance under the class lock, and keeps the context it was first built
     * with.
     */
    private static WeatherRequestController instance = null;

    /**
     * Holds the remote callbacks; RemoteCallbackList drops an entry when its binder's process
     * dies.
     */
    private RemoteCallbackList listeners;

    /**
     * Main-looper handler that receives the success (what 1) and failure (what 2) messages posted
     * by the request callbacks.
     */
    private Handler handler;

    private WeatherRequestExecutor taskScheduler;

    private Context context;

    /**
     * Prefers the application context and falls back to the given one when that is null; with a
     * null context the executor is built with null. setListener makes the executor report back to
     * this instance.
     */
    private WeatherRequestController(Context context) {
        this.listeners = new RemoteCallbackList<>();
        this.handler = new WeatherDataHandler(this, Looper.getMainLooper(), 2);
        if (context != null) {
            this.context = context.getApplicationContext();
            if (this.context == null) {
                this.context = context;
            }
        }
        this.taskScheduler = new WeatherRequestExecutor(this.context);
        this.taskScheduler.setListener(this);
    }

    // Gives access to the registered remote listeners.
    static RemoteCallbackList getListeners(WeatherRequestController controller) {
        return controller.listeners;
    }

    /**
     * Returns null for a null context. Otherwise the first call fixes the instance and later
     * contexts are ignored, and synchronized stops concurrent first calls from building two
     * instances.
     */
    public static synchronized WeatherRequestController getInstance(Context context) {
        if (context == null) {
            return null;
        } else {
            if (instance == null) {
                if (context.getApplicationContext() == null) {
                    instance = new WeatherRequestController(context);
                } else {
                    instance = new WeatherRequestController(context.getApplicationContext());
                }
            }
            return instance;
        }
    }

    public final synchronized void addWeatherRequestListener(OnWeatherRequestListener onWeatherRequestListener, String pkgName) {
        // A listener is registered only with a non-empty package name, though the name is used
        // only for logging. Registering the same listener again still leaves a single entry,
        // because RemoteCallbackList keys on its binder.
        if (onWeatherRequestListener == null || TextUtils.isEmpty(pkgName)) {
            Logger2.d("WeatherRequestController", "addWeatherRequestListener --> onWeatherRequestListener or packageName null,or exists,return");
            return;
        }
        this.listeners.register(onWeatherRequestListener);
        Logger2.d("WeatherRequestController", "addWeatherRequestListener packageName = " + pkgName);
    }

    public final void unregisterAllListeners() {
        // beginBroadcast takes a snapshot, so unregistering inside the loop does not shift the
        // indices. finishBroadcast sits in finally because a second beginBroadcast before it
        // throws IllegalStateException.
        int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                OnWeatherRequestListener onWeatherRequestListener = (OnWeatherRequestListener) listeners.getBroadcastItem(i);
                if (onWeatherRequestListener != null) {
                    listeners.unregister(onWeatherRequestListener);
                }
            }
        } finally {
            listeners.finishBroadcast();
        }
    }

    /**
     * Follows the same argument rules as addWeatherRequestListener; unregistering a listener that
     * is not registered has no effect.
     */
    public final synchronized void removeWeatherRequestListener(OnWeatherRequestListener onWeatherRequestListener, String pkgName) {
        if (onWeatherRequestListener == null || TextUtils.isEmpty(pkgName)) {
            Logger2.d("WeatherRequestController", "removeWeatherRequestListener --> onWeatherRequestListener or packagename null,return");
            return;
        }
        this.listeners.unregister(onWeatherRequestListener);
        Logger2.d("WeatherRequestController", "removeWeatherRequestListener packageName = " + pkgName);
    }

    /**
     * Only forwards the task to the executor; the result comes back later through onRequestSuccess
     * or onRequestFail.
     */
    public final void submitTask(WeatherTaskInfo weatherTaskInfo) {
        this.taskScheduler.requestWeatherInfo(weatherTaskInfo);
    }

    public final void cancelTask(WeatherTaskInfo weatherTaskInfo) {
        this.taskScheduler.stopRequestWeatherInfo(weatherTaskInfo);
    }

    @Override
    public final void onRequestFail(WeatherTaskInfo weatherTaskInfo) {
        // Outside-locate tasks post nothing. Others carry the task under "weather_task" with what
        // 2, so the handler can tell a failure from a success, which uses what 1.
        if (!weatherTaskInfo.isOutSideLocateTask()) {
            Message obtainMessage = Message.obtain();
            obtainMessage.what = 2;
            Bundle bundle = new Bundle();
            bundle.putParcelable("weather_task", weatherTaskInfo);
            obtainMessage.setData(bundle);
            Logger2.d("WeatherRequestController", "onRequestFail cityId = " + weatherTaskInfo.getCityId());
            handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public final void onRequestSuccess(WeatherTaskInfo weatherTaskInfo) {
        if (!weatherTaskInfo.isOutSideLocateTask()) {
            Message obtainMessage = Message.obtain();
            obtainMessage.what = 1;
            Bundle bundle = new Bundle();
            bundle.putParcelable("weather_task", weatherTaskInfo);
            obtainMessage.setData(bundle);
            Logger2.d("WeatherRequestController", "onRequestSuccess cityId = " + weatherTaskInfo.getCityId());
            handler.sendMessage(obtainMessage);
        }
    }
}
