/*
 * Broadcast receiver whose kind picks both the set of actions it handles and the type of target.
 * Kinds 0 to 3 cast target to WidgetDataManager, and every other kind casts it to
 * WeatherDataObserver. No branch does heavy work inline. Each one turns the broadcast into handler
 * messages or tasks on the single executor. Kind 0 sets the manager's refresh flag from a
 * bottom-activity broadcast, kind 1 forwards the raw intent as message 108, kind 2 replaces any
 * pending 118 when location providers change, and kind 3 routes launcher mode, locale and
 * wallpaper actions. The observer branch handles screen, time, connectivity and the app's own
 * weather and city actions. It collapses time updates into one delayed 104 and, during rush hour,
 * pushes screen-on refreshes back by a random delay.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.AppUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.RandomProvider;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.DateUtils2;

final class WidgetReceiver extends BroadcastReceiver {
    public static final int ZERO = 0;

    /**
     * Cast without a check in each branch, so a target that does not match kind throws
     * ClassCastException when a broadcast arrives.
     */
    final Object target;

    // Selects which set of broadcasts this receiver handles; 4 and above is the WeatherDataObserver one.
    public int kind;

    /**
     * The one-argument form always uses kind 4, the observer branch.
     */
    public WidgetReceiver(WeatherDataObserver observer) {
        this(observer, 4);
    }

    public WidgetReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Collapses time-related broadcasts. When a 104 is already pending on the main handler nothing
     * is queued, so several broadcasts inside the 50 ms delay produce one update. Its arg1 stays
     * 0, unlike the screen-on message, which sets it to 1.
     */
    private void scheduleTimeUpdate(String action) {
        WeatherDataObserver observer = (WeatherDataObserver) target;
        if (!WeatherDataObserver.getMainHandler(observer).hasMessages(104)) {
            Logger2.d("WeatherDataObserver", "sendEmptyMessageDelayed: MSG_UPDATE_TIME:104");
            Message msg = new Message();
            msg.what = 104;
            Bundle data = new Bundle();
            data.putString("update_time_action", action);
            msg.setData(data);
            WeatherDataObserver.getMainHandler(observer).sendMessageDelayed(msg, 50L);
        }
    }

    /**
     * Sends to the background handler, not the main one, with the whole intent as obj so the
     * handler can read its extras.
     */
    private void postMessage(int type, Object data) {
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = data;
        WeatherDataObserver.getBackgroundHandler((WeatherDataObserver) target).sendMessage(msg);
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        switch (kind) {
            case ZERO:
                if (intent == null) {
                    Logger2.d("WidgetDataManager", "mActivityBottomReceiver intent is null");
                    return;
                }

                if (TextUtils.isEmpty(intent.getAction())) {
                    return;
                }

                // A missing extra counts as true, so the flag is set to true.
                if ("weather_bottom_activity_change".equals(intent.getAction())) {
                    WidgetDataManager widgetDataManager = (WidgetDataManager) target;
                    WidgetDataManager.setRefreshEnabled(widgetDataManager,
                            intent.getBooleanExtra("is_weather_home_bottom", true));
                    StringBuildLog.appendBooleanAndDebug(new StringBuilder("mIsWeatherHomeBottom = ")
                            , WidgetDataManager.isRefreshEnabled(widgetDataManager), "WidgetDataManager");
                }
                break;
            // The raw intent is forwarded without any check; a null intent is sent as a null obj.
            case 1: {
                Message message = new Message();
                message.what = 108;
                message.obj = intent;
                WidgetDataManager.getMainHandler((WidgetDataManager) target).sendMessage(message);
                break;
            }
            case 2:
                if (context != null && intent != null
                        && LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                    Logger2.d("WidgetDataManager", "hisuggestion use location changed broadcast to update widget");
                    WidgetDataManager widgetDataManager = (WidgetDataManager) target;
                    // Removing a pending 118 before sending leaves exactly one queued, so quick
                    // provider toggles collapse into the latest one.
                    if (WidgetDataManager.getMainHandler(widgetDataManager).hasMessages(118)) {
                        WidgetDataManager.getMainHandler(widgetDataManager).removeMessages(118);
                    }
                    Message message = Message.obtain();
                    message.what = 118;
                    WidgetDataManager.getMainHandler(widgetDataManager).sendMessage(message);
                }
                break;
            case 3:
                if (intent == null) {
                    Logger2.e("WidgetDataManager", "mWeatherReciver intent is null");
                    return;
                }
                final String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                final WidgetDataManager widgetDataManager = (WidgetDataManager) target;
                // Only the last dot segment of the action is logged, with "android" replaced by
                // "**".
                Logger2.d("WidgetDataManager", "mWeatherReciver onReceive action = "
                        + AppUtils.getLastDotSegment(action).replaceAll("android", "**"));
                switch (action) {
                    case "com.hihonor.android.launcher.mode_change_action":
                        WidgetDataManager.refreshWidgetColor(widgetDataManager, intent);
                        break;
                    case Intent.ACTION_LOCALE_CHANGED:
                        WidgetDataManager.getWorkHandler(widgetDataManager).sendEmptyMessage(109);
                        break;
                    case Intent.ACTION_WALLPAPER_CHANGED:
                        WidgetDataManager.getMainHandler(widgetDataManager).sendEmptyMessage(113);
                        break;
                    default:
                        Logger2.d("WidgetDataManager", "mWeatherReciver other action");
                        break;
                }
                break;
            default:
                // Kinds other than 0 to 3 land here, including negative ones.
                if (context == null || intent == null) {
                    Logger2.c("WeatherDataObserver", "onReceive context or intent is null");
                    return;
                }

                final String action1 = intent.getAction();
                if (TextUtils.isEmpty(action1)) {
                    return;
                }
                Logger2.d("WeatherDataObserver",
                        "receive:" + AppUtils.getLastDotSegment(action1).replaceAll("android", "**"));
                // Skipped when a 104 is already pending. Otherwise the message is sent at uptime 0
                // so it jumps the queue, with arg1 set to 1 so the handler treats it as a location
                // change.
                if (Intent.ACTION_SCREEN_ON.equals(action1)) {
                    WeatherDataObserver observer = (WeatherDataObserver) target;
                    if (!WeatherDataObserver.getMainHandler(observer).hasMessages(104)) {
                        Logger2.d("WeatherDataObserver", "sendDelayedUpdateTimeMsgNow: MSG_UPDATE_TIME:104");
                        Message msg = new Message();
                        msg.arg1 = 1;
                        msg.what = 104;
                        Bundle data = new Bundle();
                        data.putString("update_time_action", action1);
                        msg.setData(data);
                        WeatherDataObserver.getMainHandler(observer).sendMessageAtTime(msg, 0);
                    }
                    // Outside rush hour the refresh starts at once. During rush hour, message 110
                    // is delayed by 60000 ms plus 1000 ms times RandomProvider.nextInt(60); a draw
                    // of 17 gives 77000 ms. This spreads the refreshes out over time.
                    if (!DateUtils2.isRushHour()) {
                        observer.onDataReady();
                        WeatherExecutors.executeSingle(new ContextRefreshTask(context, 0));
                    } else {
                        Logger2.d("WeatherDataObserver", "rushHour.sendMessageDelayed");
                        Message msg = Message.obtain();
                        msg.what = 110;
                        WeatherDataObserver.getBackgroundHandler(observer).
                                sendMessageDelayed(msg, RandomProvider.nextInt(60) * 1000 + 60000L);
                    }
                } else if (Intent.ACTION_TIME_CHANGED.equals(action1)
                        || Intent.ACTION_TIMEZONE_CHANGED.equals(action1)
                        || Intent.ACTION_DATE_CHANGED.equals(action1)
                        || Intent.ACTION_USER_PRESENT.equals(action1)
                        || Intent.ACTION_CONFIGURATION_CHANGED.equals(action1)) {
                    scheduleTimeUpdate(action1);
                    // If a rush-hour refresh is still waiting when the user is present, the delay
                    // is cancelled and the refresh runs now as ContextRefreshTask kind 1.
                    if (Intent.ACTION_USER_PRESENT.equals(action1)) {
                        WeatherDataObserver observer = (WeatherDataObserver) target;
                        if (WeatherDataObserver.getBackgroundHandler(observer).hasMessages(110)) {
                            Logger2.d("WeatherDataObserver", "userPresent.remove&sendRefresh");
                            WeatherDataObserver.getBackgroundHandler(observer).removeMessages(110);
                            observer.onDataReady();
                            WeatherExecutors.executeSingle(new ContextRefreshTask(context, 1));
                        }
                    }
                } else if (Intent.ACTION_SCREEN_OFF.equals(action1)) {
                    // Drops a deferred refresh so it cannot fire while the screen is off. The next
                    // screen-on schedules again through the branch above.
                    WeatherDataObserver observer = (WeatherDataObserver) target;
                    if (WeatherDataObserver.getBackgroundHandler(observer).hasMessages(110)) {
                        Logger2.d("WeatherDataObserver", "screenOff.removeMessages");
                        WeatherDataObserver.getBackgroundHandler(observer).removeMessages(110);
                    }
                } else if (Intent.ACTION_TIME_TICK.equals(action1)) {
                    // Moves the screen-state check and scheduling onto the single executor instead
                    // of the receiver's thread.
                    WeatherExecutors.executeSingle(() -> updateWidgetIfScreenOn(this, context, action1));
                } else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action1)) {
                    // Airplane mode and connectivity changes start ContextRefreshTask with kinds 2
                    // and 3, which keeps them apart from the screen-on (0) and user-present (1)
                    // refreshes.
                    WeatherExecutors.executeSingle(new ContextRefreshTask(context, 2));
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action1)) {
                    WeatherExecutors.executeSingle(new ContextRefreshTask(context, 3));
                } else if ("com.hihonor.android.action.WEATHER_CHANGE".equals(action1)) {
                    postMessage(103, intent);
                } else if ("com.hihonor.android.action.CITYINFO_CHANGE".equals(action1)) {
                    postMessage(102, intent);
                } else if ("com.hihonor.android.action.CITYINFO_ADD".equals(action1)) {
                    postMessage(100, intent);
                } else if ("com.hihonor.android.action.CITYINFO_DELETE".equals(action1)) {
                    // Unlike the other city actions, which use postMessage and the background
                    // handler, deletions go to the main handler.
                    Message msg = Message.obtain();
                    msg.what = 101;
                    msg.obj = intent;
                    WeatherDataObserver.getMainHandler((WeatherDataObserver) target).sendMessage(msg);
                } else if ("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE".equals(action1)) {
                    // If reading the extra throws, the error is logged and state stays null; the
                    // message is still sent with a null obj.
                    String state = null;
                    try {
                        state = intent.getStringExtra("state");
                    } catch (BadParcelableException e) {
                        Logger2.c("WeatherDataObserver", "onReceive getStringExtra BadParcelableException.");
                    } catch (Exception e) {
                        Logger2.c("WeatherDataObserver",
                                "onReceive getStringExtra Exception:" + String.valueOf(WidgetReceiver.class));
                    }
                    Message msg = Message.obtain();
                    msg.what = 105;
                    msg.obj = state;
                    WeatherDataObserver.getMainHandler((WeatherDataObserver) target).sendMessage(msg);
                } else if ("com.hihonor.android.action.WIDGET_CHANGE".equals(action1)) {
                    // The state is 0 both when the extra is missing and when reading it throws. It
                    // is boxed to an Integer as obj.
                    int widgetState = 0;
                    try {
                        widgetState = intent.getIntExtra("state", 0);
                    } catch (BadParcelableException e) {
                        Logger2.c("WeatherDataObserver", "onReceive getIntExtra BadParcelableException.");
                    } catch (Exception e) {
                        Logger2.c("WeatherDataObserver",
                                "onReceive getIntExtra Exception:" + String.valueOf(WidgetReceiver.class));
                    }
                    Message msg = Message.obtain();
                    msg.what = 106;
                    msg.obj = widgetState;
                    WeatherDataObserver.getMainHandler((WeatherDataObserver) target).sendMessage(msg);
                } else if ("com.hihonor.android.totemweather.action.BACKUP_COMPLETE".equals(action1)) {
                    WeatherDataObserver.getMainHandler((WeatherDataObserver) target)
                            .sendEmptyMessage(107);
                } else if ("widget_connect".equals(action1)) {
                    // Uses the WidgetDataManager singleton, not target.
                    WidgetDataManager.getInstance().checkServiceConnection();
                } else {
                    Logger2.d("WeatherDataObserver", "Error:action is invalid");
                }
                break;
        }
    }

    /**
     * Schedules a time update unless the screen is known to be off. If the power service is
     * missing or is not a PowerManager, isScreenOff stays false and the update is scheduled
     * anyway.
     */
    public static void updateWidgetIfScreenOn(
            WidgetReceiver widgetReceiver, final Context context, final String action) {
        boolean isScreenOff = false;
        Object powerService = context.getSystemService("power");
        PowerManager pManager = null;
        if (powerService instanceof PowerManager) {
            pManager = (PowerManager) powerService;
        }
        if (pManager != null) {
            isScreenOff = !pManager.isScreenOn();
        }
        if (!isScreenOff) {
            widgetReceiver.scheduleTimeUpdate(action);
        } else {
            Logger2.d("WeatherDataObserver", "screen is off, do not need update widget");
        }
    }
}
