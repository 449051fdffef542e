/*
 * Routes Android messages for two kinds of owner, chosen by the kind given at construction, on
 * whichever Looper the caller supplies. Kind 0 turns a WeatherDataObserver's messages into calls
 * to its callbacks. Kind 1 does the observer's database and service work, then posts results
 * through the observer's main handler under the same what codes, such as 102 and 105. Any other
 * kind broadcasts weather task success or failure to a WeatherRequestController's listeners. A
 * what code can carry different payloads per kind: 102 holds an Intent for kind 1 but a CityInfo
 * for kind 0.
 */
package com.hihonor.android.totemweather;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.hihonor.android.totemweather.aidl.OnWeatherRequestListener;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

final class WeatherDataHandler extends Handler {
    /**
     * Despite the name, this holds the handler's kind rather than a message code; handleMessage
     * switches on it.
     */
    public final int what;
    /**
     * The owner the kind works on: a WeatherDataObserver for kinds 0 and 1, and a
     * WeatherRequestController otherwise. A mismatch throws ClassCastException on the first
     * message.
     */
    final Object target;

    public WeatherDataHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.what = kind;
        this.target = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.what) {
            case 0:
                WeatherDataObserver weatherdataobservertemp = (WeatherDataObserver) this.target;
                // The base handler runs first; the message code then picks the observer callback,
                // and codes without a case are ignored.
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        weatherdataobservertemp.onAddCityInfo((CityInfo) msg.obj);
                        break;
                    case 101:
                        Intent intent = (Intent) msg.obj;
                        try {
                            // A missing extra counts as true, so the intent's _id is kept, and
                            // only an explicit false replaces the id with the fixed value -10010.
                            // For example, _id 42 with the extra absent deletes 42, while the same
                            // intent with the extra false passes -10010.
                            boolean delCurrentCity = intent.getBooleanExtra("preset_city_not_support", true);
                            long cityId = intent.getLongExtra("_id", 0);
                            if (!delCurrentCity) {
                                cityId = -10010;
                            }
                            weatherdataobservertemp.onDeleteCityInfo(cityId);
                            break;
                        } catch (BadParcelableException badParcelableException) {
                            Logger2.error("WeatherDataObserver", "mMainHandler handleMessage getExtra BadParcelableException.");
                            break;
                        } catch (Exception e) {
                            Logger2.error("WeatherDataObserver", "mMainHandler handleMessage getExtra Exception:" + WeatherDataHandler.class);
                            break;
                        }
                    case 102:
                        weatherdataobservertemp.onUpdateCityInfo((CityInfo) msg.obj);
                        break;
                    case 103:
                        Logger2.debug("WeatherDataObserver", "mMainHandler MSG_UPDATE_WEATHER");
                        // Expects a Bundle with the keys city_info, host and status; a null
                        // payload produces no callback.
                        Bundle bundle = (Bundle) msg.obj;
                        if (bundle != null) {
                            weatherdataobservertemp.onWeatherInfoChange((CityInfo) bundle.getParcelable("city_info"), bundle.getString("host"), bundle.getInt("status"));
                            break;
                        }
                        break;
                    case 104:
                        weatherdataobservertemp.onTimeChange();
                        break;
                    case 105:
                        // Kind 1 sends this message after its own temperature unit lookup. Here
                        // the unit is read again from shared preferences and stored through
                        // setTempUnit before the observer is told.
                        int tempUnit = WeatherSettings.getTempUnitFromSharedPrefs(WeatherDataObserver.getContext(weatherdataobservertemp));
                        WeatherSettings.setTempUnit(tempUnit);
                        weatherdataobservertemp.onTempUnitChange(tempUnit);
                        break;
                    case 106:
                        Object obj = msg.obj;
                        // Payloads other than Integer, including null, are ignored.
                        if (obj instanceof Integer) {
                            weatherdataobservertemp.onWidgetSwitchChange(((Integer) obj).intValue());
                        }
                        break;
                    case 107:
                        Intent refreshIntent = (Intent) msg.obj;
                        if (refreshIntent != null) {
                            try {
                                // Missing extras default to status 1 and id 0. If reading them
                                // throws, the error is logged and no callback runs.
                                int status = refreshIntent.getIntExtra("status", 1);
                                weatherdataobservertemp.onRefreshStatusChange(refreshIntent.getLongExtra("_id", 0), status);
                            } catch (BadParcelableException badParcelableException) {
                                Logger2.error("WeatherDataObserver", "refreshWeather getLongExtra BadParcelableException.");
                            } catch (Exception e) {
                                Logger2.error("WeatherDataObserver", "refreshWeather getLongExtra Exception:" + WeatherDataObserver.class);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 1:
                WeatherDataObserver weatherdataobservertemp2 = (WeatherDataObserver) this.target;
                super.handleMessage(msg);
                // The data manager is looked up once per message, before the what code is
                // examined, even for codes that never use it.
                WeatherDataManager dataManager = WeatherDataManager.getInstance(WeatherDataObserver.getContext(weatherdataobservertemp2));
                switch (msg.what) {
                    case 100:
                        WeatherDataObserver.handleAddCityMessage(weatherdataobservertemp2, msg, dataManager);
                        break;
                    case 102:
                        Intent intent2 = (Intent) msg.obj;
                        if (intent2 != null) {
                            // The id stays 0 if reading the extra fails, and the query and the
                            // update message still go ahead with that id.
                            long id = 0;
                            try {
                                id = intent2.getLongExtra("_id", 0);
                            } catch (BadParcelableException badParcelableException2) {
                                Logger2.error("WeatherDataObserver", "mThreadHandler handleMessage getLongExtra BadParcelableException.");
                            } catch (Exception e2) {
                                Logger2.error("WeatherDataObserver", "mThreadHandler handleMessage getLongExtra Exception:" + WeatherDataHandler.class);
                            }
                            CityInfo bean = dataManager.queryCityInfoById(id);
                            // Whatever the query returned is posted as what 102, so the
                            // main-thread branch passes it to onUpdateCityInfo.
                            Message updateCityMessage = Message.obtain();
                            updateCityMessage.what = 102;
                            updateCityMessage.obj = bean;
                            WeatherDataObserver.getMainHandler(weatherdataobservertemp2).sendMessage(updateCityMessage);
                        }
                        break;
                    case 103:
                        Logger2.debug("WeatherDataObserver", "mThreadHandler MSG_UPDATE_WEATHER");
                        Object dataTemp = msg.obj;
                        // The instanceof test already rules out null, so non-Intent payloads are
                        // skipped without a log.
                        if ((dataTemp instanceof Intent) && dataTemp != null) {
                            try {
                                CityInfo cityInfoById = dataManager.queryCityInfoByCityId(((Intent) dataTemp).getLongExtra("_id", 0));
                                dataManager.queryDisplayCityInfoList(null);
                                String str = ((Intent) dataTemp).getStringExtra("EXTRA_REQUEST_WEATHER_HOST");
                                // Without a host extra, the update is logged and dropped, and the
                                // city looked up above goes no further.
                                if (str == null) {
                                    Logger2.error("WeatherDataObserver", "MSG_UPDATE_WEATHER host incomplete ");
                                    break;
                                } else {
                                    WeatherDataObserver.handleUpdateWeatherMessage(weatherdataobservertemp2, (Intent) dataTemp, str, cityInfoById);
                                    break;
                                }
                            } catch (BadParcelableException badParcelableException3) {
                                Logger2.error("WeatherDataObserver", "mThreadHandler handleMessage getExtra BadParcelableException.");
                                break;
                            } catch (Exception e3) {
                                Logger2.error("WeatherDataObserver", "mThreadHandler handleMessage getExtra Exception:" + WeatherDataHandler.class);
                                break;
                            }
                        }
                        break;
                    case 105:
                        WeatherSettings.getTempUnit(WeatherDataObserver.getContext(weatherdataobservertemp2));
                        // Only an empty 105 message crosses to the main handler, which reads the
                        // unit from shared preferences itself.
                        WeatherDataObserver.getMainHandler(weatherdataobservertemp2).sendEmptyMessage(105);
                        break;
                    case 108:
                        Logger2.debug("WeatherDataObserver", "ACTION_LOCALE_CHANGED requestDataCheck");
                        // A locale change queues task type 1 on the weather service agent instead
                        // of refreshing here.
                        WeatherServiceAgent.getInstance(WeatherDataObserver.getContext(weatherdataobservertemp2)).enqueueTask(1);
                        break;
                    default:
                        break;
                }
                return;
            default:
                super.handleMessage(msg);
                // A null message still reaches the superclass but is then ignored.
                if (msg != null) {
                    WeatherRequestController weatherrequestController = (WeatherRequestController) this.target;
                    Bundle bundle;
                    WeatherTaskInfo taskInfo;
                    switch (msg.what) {
                        case 1:
                            // Task info travels in the message's data Bundle under weather_task,
                            // not in msg.obj; a null Bundle skips the broadcast entirely.
                            bundle = msg.getData();
                            if (bundle != null) {
                                taskInfo = (WeatherTaskInfo) bundle.getParcelable("weather_task");
                                // The count from beginBroadcast bounds the loop, and the matching
                                // finishBroadcast follows it.
                                int count = WeatherRequestController.getListeners(weatherrequestController).beginBroadcast();
                                for (int i = 0; i < count; i++) {
                                    OnWeatherRequestListener listener = (OnWeatherRequestListener) WeatherRequestController.getListeners(weatherrequestController).getBroadcastItem(i);
                                    // Null entries are skipped. A RemoteException from one
                                    // listener is only logged, so the remaining listeners are
                                    // still notified.
                                    if (listener != null) {
                                        try {
                                            listener.onRequestSuccess(taskInfo);
                                        } catch (RemoteException remoteException) {
                                            Logger2.error("WeatherRequestController", "handleMessage NOTIFY_TASK_SUCCESS RemoteException");
                                        }
                                    }
                                }
                                WeatherRequestController.getListeners(weatherrequestController).finishBroadcast();
                            }
                            break;
                        case 2:
                            Bundle bundle2 = msg.getData();
                            if (bundle2 != null) {
                                // Failure uses the same Bundle key and broadcast pattern as
                                // success, calling onRequestFail instead.
                                taskInfo = (WeatherTaskInfo) bundle2.getParcelable("weather_task");
                                int countFail = WeatherRequestController.getListeners(weatherrequestController).beginBroadcast();
                                for (int i = 0; i < countFail; i++) {
                                    OnWeatherRequestListener listenerFail = (OnWeatherRequestListener) WeatherRequestController.getListeners(weatherrequestController).getBroadcastItem(i);
                                    if (listenerFail != null) {
                                        try {
                                            listenerFail.onRequestFail(taskInfo);
                                        } catch (RemoteException remoteExceptionFail) {
                                            Logger2.error("WeatherRequestController", "handleMessage NOTIFY_TASK_FAIL RemoteException");
                                        }
                                    }
                                }
                                WeatherRequestController.getListeners(weatherrequestController).finishBroadcast();
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return;
        }
    }
}
