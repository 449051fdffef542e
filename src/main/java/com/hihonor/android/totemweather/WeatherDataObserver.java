/*
 * A single shared observer that turns weather, city, time and locale broadcasts into calls on
 * registered CityInfoListener objects. registerCallback stores the first usable context and
 * registers a WeatherReceiver when the listener list goes from empty to one entry;
 * unregisterCallback unregisters it when the list empties again. Static helpers expose the context
 * and handlers and post Message objects to the main-looper handler, tagged 100 for an added city
 * and 103 for a weather update. Each on* method forwards its call to a copy of the listener list.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.ArrayList;

public final class WeatherDataObserver implements CityInfoListener {
    /**
     * Created lazily by getInstance and never cleared.
     */
    private static WeatherDataObserver instance = null;
    private Handler backgroundHandler;
    /**
     * Listeners in registration order; registerCallback keeps duplicates out, and the list is only
     * touched in methods synchronized on the instance.
     */
    private ArrayList<CityInfoListener> callbacks;
    /**
     * Set by the first registerCallback call with a non-null context and kept afterwards, even
     * once every listener is gone; registerReceiver and unregisterCallback both use it.
     */
    private Context context;
    private Handler mainHandler;
    /**
     * Non-null while a receiver counts as registered; registerReceiver does nothing while it is
     * set, and unregisterCallback clears it only after unregisterReceiver succeeds.
     */
    private WeatherReceiver receiver;

    private WeatherDataObserver() {
        this.receiver = null;
        this.context = null;
        // Both handlers are WeatherDataHandler objects bound to this observer: one on the main
        // looper and one on the looper from WeatherExecutors.getGlobalLooper(), with the last
        // argument, 0 or 1, set differently for each.
        this.mainHandler = new WeatherDataHandler(this, Looper.getMainLooper(), 0);
        this.backgroundHandler = new WeatherDataHandler(this, WeatherExecutors.getGlobalLooper(), 1);
        this.callbacks = new ArrayList<>();
    }

    /**
     * These static accessors and helpers take the observer as an explicit argument.
     */
    static Context getContext(WeatherDataObserver thiz) {
        return thiz.context;
    }

    static Handler getMainHandler(WeatherDataObserver thiz) {
        return thiz.mainHandler;
    }

    static Handler getBackgroundHandler(WeatherDataObserver thiz) {
        return thiz.backgroundHandler;
    }

    // Looks up every added city id carried by the intent and posts it to the main handler.
    static void handleAddCityMessage(
            WeatherDataObserver thiz, Message message, WeatherDataManager manager) {
        // A null message, a payload that is not an Intent, a missing extra or a failed read all
        // end with nothing posted. Otherwise each id is looked up on the calling thread and posted
        // as its own what=100 message, so an intent with three ids yields three messages in array
        // order.
        if (message != null) {
            Object obj = message.obj;
            long[] ids = null;
            Intent intent;
            if (obj instanceof Intent) {
                intent = (Intent) obj;
            } else {
                intent = null;
            }
            if (intent != null) {
                try {
                    // Reading an extra can throw when the intent's extras fail to unparcel; each
                    // catch only logs and leaves ids null.
                    ids = intent.getLongArrayExtra("_id");
                } catch (ArrayIndexOutOfBoundsException e) {
                    Logger2.info("WeatherDataObserver", "arrayIndex error");
                } catch (BadParcelableException e) {
                    Logger2.error("WeatherDataObserver", "dealMsgAddCity getLongArrayExtra BadParcelableException.");
                } catch (Exception e) {
                    Logger2.error("WeatherDataObserver",
                            "dealMsgAddCity getLongArrayExtra Exception:" + String.valueOf(WeatherDataObserver.class));
                }
                if (ids != null) {
                    int length = ids.length;
                    for (int i = 0; i < length; i++) {
                        CityInfo cityInfo = manager.queryCityInfoById(ids[i]);
                        Message cityMessage = Message.obtain();
                        cityMessage.what = 100;
                        cityMessage.obj = cityInfo;
                        thiz.mainHandler.sendMessage(cityMessage);
                    }
                }
            }
        }
    }

    static void handleUpdateWeatherMessage(
            WeatherDataObserver thiz, Intent intent, String str, CityInfo cityInfo) {
        // Packs host, status and city into one Bundle so the main handler receives all three in a
        // single what=103 message.
        Bundle bundle = new Bundle();
        bundle.putString("host", str);
        int status = 0;
        // status stays 0 when the extra is absent or the read throws; a null intent also ends with
        // 0, because the resulting NullPointerException is caught by the general catch.
        try {
            status = intent.getIntExtra("status", 0);
        } catch (BadParcelableException e) {
            Logger2.error("WeatherDataObserver", "dealMsgUpdateWeather getIntExtra BadParcelableException.");
        } catch (Exception e) {
            Logger2.error("WeatherDataObserver",
                    "dealMsgUpdateWeather getIntExtra Exception:" + String.valueOf(WeatherDataObserver.class));
        }
        bundle.putInt("status", status);
        bundle.putParcelable("city_info", cityInfo);
        Message message = Message.obtain();
        message.what = 103;
        message.obj = bundle;
        thiz.mainHandler.sendMessage(message);
    }

    /**
     * The static synchronized modifier and the inner block both lock WeatherDataObserver.class, so
     * the null check and creation run under one monitor and only one instance is built.
     */
    public static synchronized WeatherDataObserver getInstance() {
        WeatherDataObserver weatherDataObserver;
        synchronized (WeatherDataObserver.class) {
            if (instance == null) {
                instance = new WeatherDataObserver();
            }
            weatherDataObserver = instance;
        }
        return weatherDataObserver;
    }

    /**
     * Called only from registerCallback while its lock is held and after this.context is set. The
     * field is assigned before registration is tried, so if registerReceiverCompat throws, it
     * stays set and later calls skip registration.
     */
    private void registerReceiver() {
        if (this.receiver == null) {
            this.receiver = new WeatherReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.hihonor.android.action.WIDGET_CHANGE");
            intentFilter.addAction("com.hihonor.android.action.WEATHER_CHANGE");
            intentFilter.addAction("com.hihonor.android.action.CITYINFO_CHANGE");
            intentFilter.addAction("com.hihonor.android.action.CITYINFO_ADD");
            intentFilter.addAction("com.hihonor.android.action.CITYINFO_DELETE");
            intentFilter.addAction("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE");
            intentFilter.addAction("com.hihonor.android.action.REFRESH_STATUS_CHANGED");
            intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            intentFilter.addAction("android.intent.action.TIME_SET");
            intentFilter.addAction("android.intent.action.TIME_TICK");
            intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
            try {
                AppUtils.registerReceiverCompat(this.receiver, intentFilter, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER", this.context);
            } catch (Exception e) {
                StringBuilder str = new StringBuilder("register Receiver ");
                CommonHelper.logExceptionMessage(e, str, "WeatherDataObserver");
            }
        }
    }

    /**
     * Copying under the instance lock lets the on* loops run without holding it, so a listener can
     * call registerCallback or unregisterCallback from inside a callback.
     */
    private synchronized ArrayList<CityInfoListener> snapshotCallbacks() {
        return new ArrayList<>(this.callbacks);
    }

    @Override // com.hihonor.android.totemweather.CityInfoListener
    public final void onAddCityInfo(CityInfo cityInfo) {
        // The listener list is copied once before dispatch. A listener added or removed during
        // dispatch does not change this round. The other on* methods follow the same pattern.
        ArrayList<CityInfoListener> snapshot = snapshotCallbacks();
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            // Listeners run in registration order, and an exception from one ends the loop before
            // the rest are called.
            snapshot.get(i).onAddCityInfo(cityInfo);
        }
    }

    @Override // com.hihonor.android.totemweather.CityInfoListener
    public final void onDeleteCityInfo(long id) {
        ArrayList<CityInfoListener> snapshot = snapshotCallbacks();
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).onDeleteCityInfo(id);
        }
    }

    @Override // com.hihonor.android.totemweather.CityInfoListener
    public final void onRefreshStatusChange(long id, int i) {
        ArrayList<CityInfoListener> snapshot = snapshotCallbacks();
        int size = snapshot.size();
        for (int i2 = 0; i2 < size; i2++) {
            snapshot.get(i2).onRefreshStatusChange(id, i);
        }
    }

    @Override // com.hihonor.android.totemweather.CityInfoListener
    public final void onTempUnitChange(int i) {
        ArrayList<CityInfoListener> snapshot = snapshotCallbacks();
        int size = snapshot.size();
        for (int i2 = 0; i2 < size; i2++) {
            snapshot.get(i2).onTempUnitChange(i);
        }
    }

    @Override // com.hihonor.android.totemweather.CityInfoListener
    public final void onTimeChange() {
        ArrayList<CityInfoListener> snapshot = snapshotCallbacks();
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).onTimeChange();
        }
    }

    @Override // com.hihonor.android.totemweather.CityInfoListener
    public final void onUpdateCityInfo(CityInfo cityInfo) {
        ArrayList<CityInfoListener> snapshot = snapshotCallbacks();
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            snapshot.get(i).onUpdateCityInfo(cityInfo);
        }
    }

    @Override // com.hihonor.android.totemweather.CityInfoListener
    public final void onWeatherInfoChange(CityInfo cityInfo, String str, int i) {
        ArrayList<CityInfoListener> snapshot = snapshotCallbacks();
        int size = snapshot.size();
        for (int i2 = 0; i2 < size; i2++) {
            snapshot.get(i2).onWeatherInfoChange(cityInfo, str, i);
        }
    }

    @Override // com.hihonor.android.totemweather.CityInfoListener
    public final void onWidgetSwitchChange(int i) {
        ArrayList<CityInfoListener> snapshot = snapshotCallbacks();
        int size = snapshot.size();
        for (int i2 = 0; i2 < size; i2++) {
            snapshot.get(i2).onWidgetSwitchChange(i);
        }
    }

    /**
     * Calls with a null context or an already present listener are ignored. The receiver is
     * registered each time the list grows from zero to one: adding A registers, adding B does not,
     * removing both unregisters, and adding C registers again.
     */
    public final synchronized void registerCallback(Context context, CityInfoListener callBack) {
        Logger2.info("WeatherDataObserver", "regeditWeatherServiceCallBack callback=");
        if (!(context == null || this.callbacks.contains(callBack))) {
            // Keep the first context, preferring its application context.
            if (this.context == null && (this.context = context.getApplicationContext()) == null) {
                // Used when getApplicationContext() returns null.
                this.context = context;
            }
            this.callbacks.add(callBack);
            if (this.callbacks.size() == 1) {
                registerReceiver();
            }
        }
    }

    /**
     * Unknown listeners are ignored. When the last listener leaves, the receiver is unregistered
     * through the stored context; on failure the error is only logged and receiver stays set.
     */
    public final synchronized void unregisterCallback(CityInfoListener callBack) {
        Logger2.debug("WeatherDataObserver", "unregeditWeatherServiceCallBack callback=" + callBack);
        if (this.callbacks.contains(callBack)) {
            this.callbacks.remove(callBack);
            if (this.callbacks.size() == 0 && this.receiver != null) {
                try {
                    this.context.unregisterReceiver(this.receiver);
                    this.receiver = null;
                } catch (Exception e) {
                    Logger2.error("WeatherDataObserver", "unregisterReceiver " + e.getMessage());
                }
            }
        }
    }
}
