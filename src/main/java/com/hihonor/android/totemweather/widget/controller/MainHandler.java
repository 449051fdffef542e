/*
 * Handler on a supplied Looper that plays one of two roles, fixed by kind. With kind 0 it decodes
 * observer messages and calls the matching WeatherDataObserver callback: weather change, location
 * result, city add, update or delete, temperature unit, widget switch or data cleared. With any
 * other kind it passes city add, city update and weather messages to WeatherDataObserver's static
 * handlers, and it runs the delayed refresh. A message whose obj has an unexpected type is dropped
 * without a callback.
 */
package com.hihonor.android.totemweather.widget.controller;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherExecutors;

final class MainHandler extends Handler {
    final WeatherDataObserver owner;

    /**
     * Set once in the constructor. 0 selects the callback branch; every other value selects the
     * static-handler branch.
     */
    public final int kind;

    public MainHandler(WeatherDataObserver weatherDataObserver, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = weatherDataObserver;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 0:
                super.handleMessage(msg);
                WeatherDataObserver observer = owner;
                Object obj = msg.obj;
                Bundle data;
                String updateTimeAction;
                int tempUnit;
                switch (msg.what) {
                    // The Bundle must carry city_info, host and status; host becomes the
                    // callback's second argument. A non-Bundle obj is ignored.
                    case 103:
                        data = null;
                        if (obj instanceof Bundle) {
                            data = (Bundle) obj;
                        }
                        if (data != null) {
                            observer.onWeatherInfoChange(
                                    (CityInfo) data.getParcelable("city_info"),
                                    data.getString("host"),
                                    data.getInt("status"));
                        }
                        break;
                    case 104:
                        // The empty string is kept only when the message has no data Bundle. A
                        // Bundle without the key gives null from getString.
                        updateTimeAction = "";
                        if (msg.getData() != null) {
                            updateTimeAction = msg.getData().getString("update_time_action");
                        }
                        // Only arg1 equal to 1 counts as a location change. Any other value,
                        // including the default 0 of an unset arg1, goes to onLocationError.
                        if (msg.arg1 == 1) {
                            observer.onLocationChanged(updateTimeAction);
                        } else {
                            observer.onLocationError(updateTimeAction);
                        }
                        break;
                    case 107:
                        observer.onDataCleared();
                        break;
                    case 105:
                        // The unit defaults to 0. A non-String or null obj parses "0", and an
                        // unparsable string is logged and leaves 0, so onTempUnitChange runs in
                        // every case. For example, "1" gives 1 and "abc" gives 0.
                        tempUnit = 0;
                        try {
                            String tempUnitStr = "0";
                            if (obj instanceof String) {
                                tempUnitStr = String.valueOf(obj);
                            }
                            tempUnit = Integer.parseInt(tempUnitStr);
                        } catch (NumberFormatException e) {
                            Logger2.c("WeatherDataObserver", "parse temp unit error: NumberFormatException");
                        } catch (Exception e) {
                            Logger2.c("WeatherDataObserver", "an exception occurs: Exception");
                        }
                        observer.onTempUnitChange(tempUnit);
                        break;
                    case 106:
                        // A boxed Integer is unboxed for the callback; any other type drops the
                        // message.
                        if (obj instanceof Integer) {
                            observer.onWidgetSwitchChange((Integer)obj);
                        }
                        break;
                    case 100:
                        if (obj instanceof CityInfo) {
                            observer.onAddCityInfo((CityInfo)obj);
                        }
                        break;
                    case 102:
                        if (obj instanceof CityInfo) {
                            observer.onUpdateCityInfo((CityInfo)obj);
                        }
                        break;
                    case 101:
                        if (obj instanceof Intent) {
                            Intent intent = (Intent)obj;
                            try {
                                // The default of true keeps the intent's _id when the flag is
                                // absent. A false flag replaces the id with the fixed value -10010
                                // before the callback.
                                boolean isPresetCity = intent.getBooleanExtra("preset_city_not_support", true);
                                long cityId = intent.getLongExtra("_id", 0);
                                if (!isPresetCity) {
                                    cityId = -10010;
                                }
                                AutoRefreshManager refreshManager = AutoRefreshManager
                                        .getInstance(WeatherDataObserver.getContext(observer));
                                // Any pending auto refresh is cancelled before the deletion
                                // callback runs.
                                refreshManager.cancelRefresh();
                                observer.onDeleteCityInfo(cityId);
                            } catch (BadParcelableException e) {
                                Logger2.c("WeatherDataObserver", "mMainHandler BadParcelableException.");
                            } catch (Exception e) {
                                Logger2.c("WeatherDataObserver", "mMainHandler Exception:" + String.valueOf(MainHandler.class));
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                super.handleMessage(msg);
                if (msg == null) {
                    return;
                }
                switch (msg.what) {
                    case 100:
                        WeatherDataObserver.handleMsgCityAdd(owner, WeatherDataObserver.getContext(owner), msg);
                        break;
                    case 110:
                        // The observer is marked ready before the refresh is queued. RefreshTask
                        // kind 0 gets this handler and reads owner from it to reach
                        // AutoRefreshManager.
                        Logger2.d("WeatherDataObserver", "handleDelayMessage.sendRefresh");
                        owner.onDataReady();
                        WeatherExecutors.executeSingle(new RefreshTask(this, 0));
                        break;
                    case 102:
                        WeatherDataObserver.handleMsgUpdateCityInfo(owner, WeatherDataObserver.getContext(owner), msg);
                        break;
                    case 103:
                        WeatherDataObserver.handleMsgUpdateWeather(owner, WeatherDataObserver.getContext(owner), msg);
                        break;
                    default:
                        break;
                }
                break;
        }

    }
}
