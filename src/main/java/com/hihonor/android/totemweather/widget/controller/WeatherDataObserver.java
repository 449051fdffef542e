/*
 * Acts as a process-wide hub that relays weather and city events to registered WeatherListener3
 * callbacks and turns broadcast intents into city-level messages. registerCallback and
 * unregisterCallback manage the callback list and tie one broadcast receiver's lifetime to it: the
 * receiver is registered when the first callback arrives and unregistered when the last one
 * leaves. The static handleMsg helpers unpack an Intent carried in a Message, resolve the CityInfo
 * it names, and post message 100, 102 or 103 to the main-looper handler. Each listener method
 * passes its arguments on to every callback in registration order.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherListener3;
import com.hihonor.android.totemweather.WidgetDataServiceManager;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WeatherDataObserver implements WeatherListener3 {
    private static WeatherDataObserver instance = null;
    /**
     * Listeners in registration order; registerCallback keeps entries unique, and the list's size
     * decides when the receiver is registered or removed.
     */
    private ArrayList callbacks = new ArrayList(10);
    /**
     * Set from the first registered caller, preferring its application context, and kept after
     * every callback has been removed.
     */
    private Context context;
    /**
     * Both handlers are MainHandler instances for this object; one runs on the main looper, the
     * other on the shared background looper, and the last argument tells them apart.
     */
    private Handler mainHandler = new MainHandler(this, Looper.getMainLooper(), 0);
    private Handler backgroundHandler = new MainHandler(this, WeatherExecutors.getGlobalLooper(), 1);
    /**
     * Set while a receiver is registered through this object; cleared when the last callback is
     * removed.
     */
    private WidgetReceiver receiver;

    private WeatherDataObserver() {}

    static Context getContext(WeatherDataObserver weatherDataObserver) {
        return weatherDataObserver.context;
    }

    /**
     * Static accessors let other classes in the package reach the handlers and the stored context.
     */
    static Handler getMainHandler(WeatherDataObserver weatherDataObserver) {
        return weatherDataObserver.mainHandler;
    }

    static Handler getBackgroundHandler(WeatherDataObserver weatherDataObserver) {
        return weatherDataObserver.backgroundHandler;
    }

    /**
     * Reads an array of city ids from the intent's "_id" extra and posts one message 100, carrying
     * the CityInfo, for each id that WidgetDataServiceManager resolves. Ids that resolve to null
     * are skipped; an empty array, an absent extra or a failed read sends nothing.
     */
    static void handleMsgCityAdd(
            WeatherDataObserver weatherDataObserver, Context context, Message message) {
        if (context != null && message != null) {
            Intent intent = message.obj instanceof Intent ? (Intent) message.obj : null;
            if (intent != null) {
                long[] longArrayExtra = null;
                try {
                    // Reading the extra can throw while unparcelling; each failure is logged and
                    // leaves the array null.
                    longArrayExtra = intent.getLongArrayExtra("_id");
                } catch (ArrayIndexOutOfBoundsException e) {
                    Logger2.info("WeatherDataObserver", "handleMsgCityAdd arrayIndex error");
                } catch (BadParcelableException e) {
                    Logger2.error("WeatherDataObserver", "handleMsgCityAdd getLongArrayExtra BadParcelableException.");
                } catch (Exception e) {
                    Logger2.error(
                            "WeatherDataObserver",
                            "handleMsgCityAdd getLongArrayExtra Exception:"
                                    + WeatherDataObserver.class);
                }
                if (longArrayExtra != null) {
                    WidgetDataServiceManager widgetDataServiceManager =
                            WidgetDataServiceManager.getInstance(weatherDataObserver.context);
                    // Messages are posted in the order the ids appear in the array.
                    for (long cityId : longArrayExtra) {
                        CityInfo cityInfoById = widgetDataServiceManager.queryCityInfoById(context, cityId);
                        if (cityInfoById != null) {
                            Message msg = Message.obtain();
                            msg.what = 100;
                            msg.obj = cityInfoById;
                            weatherDataObserver.mainHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts message 102 with the CityInfo for the intent's "_id" extra when that city is found; a
     * null context or message is logged and ignored.
     */
    static void handleMsgUpdateCityInfo(
            WeatherDataObserver weatherDataObserver, Context context, Message message) {
        if (context != null && message != null) {
            Intent intent = message.obj instanceof Intent ? (Intent) message.obj : null;
            if (intent == null) {
                Logger2.error("WeatherDataObserver", "handleMsgUpdateCityInfo intent is null");
                return;
            }
            // If reading the extra fails, the id stays 0 and the lookup still runs with that
            // value.
            long longExtra = 0;
            try {
                longExtra = intent.getLongExtra("_id", 0L);
            } catch (BadParcelableException e) {
                Logger2.error("WeatherDataObserver", "handleMsgUpdateCityInfo getLongExtra BadParcelableException.");
            } catch (Exception e) {
                Logger2.error(
                        "WeatherDataObserver",
                        "handleMsgUpdateCityInfo getLongExtra Exception:" + WeatherDataObserver.class);
            }
            CityInfo queryCityInfoByCityId =
                    WeatherDataManager.getInstance(context).queryCityInfoByCityId(longExtra);
            if (queryCityInfoByCityId != null) {
                Message msg = Message.obtain();
                msg.what = 102;
                msg.obj = queryCityInfoByCityId;
                weatherDataObserver.mainHandler.sendMessage(msg);
            }
        } else {
            Logger2.error("WeatherDataObserver", "handleMsgUpdateCityInfo context is null or msg is null");
        }
    }

    /**
     * Forwards a weather update as message 103 with a Bundle holding "host", "status" and
     * "city_info", once the city exists, a host is present and the city is either a location or
     * home city or is shown on a launcher card.
     */
    static void handleMsgUpdateWeather(
            WeatherDataObserver weatherDataObserver, Context context, Message message) {
        if (context != null && message != null) {
            Intent intent = message.obj instanceof Intent ? (Intent) message.obj : null;
            if (intent != null) {
                // Defaults for absent or unreadable extras: id 0, host null, status 0; a null host
                // ends the method below.
                long longExtra = 0;
                String host = null;
                int intExtra = 0;
                try {
                    longExtra = intent.getLongExtra("_id", 0L);
                    host = intent.getStringExtra("EXTRA_REQUEST_WEATHER_HOST");
                    intExtra = intent.getIntExtra("status", 0);
                } catch (BadParcelableException e) {
                    Logger2.error("WeatherDataObserver", "handleMsgUpdateWeather BadParcelableException.");
                } catch (Exception e) {
                    Logger2.error("WeatherDataObserver", "handleMsgUpdateWeather Exception:" + WeatherDataObserver.class);
                }
                CityInfo queryCityInfoByCityId =
                        WeatherDataManager.getInstance(context).queryCityInfoByCityId(longExtra);
                // An unknown id, including 0 from a failed read, ends the method with only a log
                // line.
                if (queryCityInfoByCityId == null) {
                    Logger2.info(
                            "WeatherDataObserver",
                            "handleMsgUpdateWeather queryCityInfoById not found, cityId:" + longExtra);
                    return;
                }
                if (host == null) {
                    Logger2.info("WeatherDataObserver", "handleMsgUpdateWeather host incomplete");
                    return;
                }
                // Example: a city that is neither the location nor the home city, and that no
                // launcher card displays, is dropped; if any CardWeatherHomeView entry holds an
                // equal CityInfo, the update goes through.
                if (!queryCityInfoByCityId.isLocationCity() && !queryCityInfoByCityId.isHomeCity()) {
                    // other cities are only updated while a card on the launcher shows them
                    HashMap liveWidgets = WidgetDataManager.getInstance().getCardInfoInLauncher();
                    boolean isShownOnCard = false;
                    if (liveWidgets != null) {
                        Iterator iter = liveWidgets.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry next = (Map.Entry) iter.next();
                            if (next.getValue() instanceof CardWeatherHomeView
                                    && queryCityInfoByCityId.equals(
                                            ((CardWeatherHomeView) next.getValue()).getCityInfo())) {
                                isShownOnCard = true;
                                break;
                            }
                        }
                    }
                    if (!isShownOnCard) {
                        Logger2.info("WeatherDataObserver", "handleMsgUpdateWeatherisLocationCity =" + queryCityInfoByCityId.isLocationCity() + ",isHomeCity = " + queryCityInfoByCityId.isHomeCity());
                        return;
                    }
                }
                // Any queued message 101 in AutoRefreshManager is dropped before this update is
                // posted.
                AutoRefreshManager.getInstance(context).cancelRefresh();
                Bundle bundle = new Bundle();
                bundle.putString("host", host);
                bundle.putInt("status", intExtra);
                bundle.putParcelable("city_info", queryCityInfoByCityId);
                Message msg = Message.obtain();
                msg.what = 103;
                msg.obj = bundle;
                weatherDataObserver.mainHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Lazily creates the single instance; it holds no context until registerCallback supplies one.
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
     * Returns at once if a receiver already exists. The receiver listens for the app's city,
     * weather, widget and backup actions plus time, screen, connectivity, configuration and
     * airplane-mode system broadcasts, and is registered with a permission string through
     * AppUtils.registerReceiverCompat.
     */
    private void registerReceiver() {
        Logger2.info("WeatherDataObserver", "regeditDataObserver");
        if (this.receiver != null) {
            return;
        }
        this.receiver = new WidgetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.android.action.WIDGET_CHANGE");
        intentFilter.addAction("com.hihonor.android.action.WEATHER_CHANGE");
        intentFilter.addAction("com.hihonor.android.action.CITYINFO_CHANGE");
        intentFilter.addAction("com.hihonor.android.action.CITYINFO_ADD");
        intentFilter.addAction("com.hihonor.android.action.CITYINFO_DELETE");
        intentFilter.addAction("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE");
        intentFilter.addAction("com.hihonor.android.totemweather.action.BACKUP_COMPLETE");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("android.intent.action.DATE_CHANGED");
        // Screen on and off actions are left out when the current process name matches the one
        // compared here, ignoring case.
        if (!"com.hihonor.hiboard".equalsIgnoreCase(Application.getProcessName())) {
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
        }
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        intentFilter.addAction("widget_connect");
        intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
        AppUtils.registerReceiverCompat(this.receiver, intentFilter, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER", this.context);
    }

    @Override
    public final void onDataReady() {
        // Each relay method reads the size once and calls every callback in order on the caller's
        // thread.
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onDataReady();
        }
    }

    @Override
    public final void onLocationChanged(String cityName) {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onLocationChanged(cityName);
        }
    }

    @Override
    public final void onLocationError(String error) {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onLocationError(error);
        }
    }

    @Override
    public final void onDataCleared() {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onDataCleared();
        }
    }

    public final synchronized void registerCallback(
            Context context, WeatherListener3 cardInfoListener) {
        // Null arguments and a listener already in the list are ignored, so a duplicate
        // registration adds no second entry.
        if (context != null && cardInfoListener != null && !this.callbacks.contains(cardInfoListener)) {
            // Only the first registration sets the context; the raw context is the fallback when
            // getApplicationContext returns null.
            if (this.context == null
                    && (this.context = context.getApplicationContext()) == null) {
                this.context = context;
            }
            this.callbacks.add(cardInfoListener);
            // A size of 1 means this is the first callback, so the receiver is registered now.
            if (this.callbacks.size() == 1) {
                registerReceiver();
            }
        }
    }

    public final synchronized void unregisterCallback(WeatherListener3 cardInfoListener) {
        if (cardInfoListener != null && this.callbacks.contains(cardInfoListener)) {
            Logger2.info(
                    "WeatherDataObserver",
                    "unregeditWeatherServiceCallBack callback="
                            + cardInfoListener.getClass().getSimpleName());
            this.callbacks.remove(cardInfoListener);
            // Removing the last callback unregisters the receiver; a failure is only logged, and
            // the field is cleared either way so the next first registration creates a new
            // receiver.
            if (this.callbacks.size() == 0 && this.receiver != null) {
                try {
                    this.context.unregisterReceiver(this.receiver);
                } catch (Exception e) {
                    Logger2.error("WeatherDataObserver", "unregisterReceiver " + e.getMessage());
                }
                this.receiver = null;
            }
        }
    }

    @Override
    public final void onAddCityInfo(CityInfo cityInfo) {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onAddCityInfo(cityInfo);
        }
    }

    @Override
    public final void onDeleteCityInfo(long cityCode) {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onDeleteCityInfo(cityCode);
        }
    }

    @Override
    public final void onTempUnitChange(int unit) {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onTempUnitChange(unit);
        }
    }

    @Override
    public final void onUpdateCityInfo(CityInfo cityInfo) {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onUpdateCityInfo(cityInfo);
        }
    }

    @Override
    public final void onWeatherInfoChange(CityInfo cityInfo, String requestHost, int status) {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onWeatherInfoChange(cityInfo, requestHost, status);
        }
    }

    @Override
    public final void onWidgetSwitchChange(int switchValue) {
        int size = this.callbacks.size();
        for (int i = 0; i < size; i++) {
            ((WeatherListener3) this.callbacks.get(i)).onWidgetSwitchChange(switchValue);
        }
    }
}
