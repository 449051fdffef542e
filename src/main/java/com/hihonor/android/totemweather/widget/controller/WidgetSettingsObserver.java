/*
 * ContentObserver for a WidgetDataManager whose kind picks the reaction. Kind 0 answers any change
 * by queuing message 101 unless one is pending. Kind 1 watches the secure lockScreenState setting
 * and posts a delayed 14 when it reads 1. Kind 2 watches two secure settings, stores their values
 * on the manager and posts 15 or 17. Each branch only posts to the manager's main handler, which
 * does the actual work. The observer is built with a null Handler, so callbacks arrive on a binder
 * thread, not on a Looper.
 */
package com.hihonor.android.totemweather.widget.controller;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WidgetUtils;

final class WidgetSettingsObserver extends ContentObserver {
    final WidgetDataManager owner;

    /**
     * Fixed in the constructor. The one-argument onChange acts only for 0, and the two-argument
     * one acts only for 1 and 2.
     */
    public final int kind;

    public WidgetSettingsObserver(WidgetDataManager widgetDataManager, int kind) {
        super(null);
        this.kind = kind;
        this.owner = widgetDataManager;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (kind) {
            case 0:
                // For kind 0, the two-argument callback also ends up here, because the superclass
                // default passes it on to this one-argument form.
                super.onChange(selfChange);
                Logger2.b("WidgetDataManager", "wallpaper change, change to blackground, checkLightWallPaper ");
                WidgetDataManager widgetDataManager = owner;
                // Skipped when 101 is already pending, so a burst of notifications gives one
                // message.
                if (!WidgetDataManager.getMainHandler(widgetDataManager).hasMessages(101)) {
                    WidgetDataManager.getMainHandler(widgetDataManager).sendEmptyMessage(101);
                }
                break;
            default:
                super.onChange(selfChange);
                break;
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (kind) {
            case 1:
                if (uri == null) {
                    return;
                }

                Logger2.e("WidgetDataManager", "mFingerprintDetectionObserver uri = " + uri);

                final WidgetDataManager widgetDataManager = owner;
                // Only a Uri exactly equal to the secure content Uri plus "/lockScreenState" is
                // handled; other Uris are ignored.
                if (uri.compareTo(Uri.parse(Settings.Secure.CONTENT_URI.toString()
                        + "/lockScreenState")) == 0) {
                    if (WidgetDataManager.getContext(widgetDataManager) == null) {
                        Logger2.c("WidgetDataManager", "mFingerprintDetectionObserver mContext is null");
                        return;
                    }
                    // The value defaults to 1 both when the key is missing and when the read
                    // throws. Either case therefore behaves like an unlock and may post the
                    // message.
                    int lockScreenState = 1;
                    try {
                        lockScreenState = Settings.Secure.getInt(
                                WidgetDataManager.getContext(widgetDataManager).getContentResolver(), "lockScreenState", 1);
                    } catch (Throwable e) {
                        CommonHelper.logThrowable(e, new StringBuilder("mFingerprintDetectionObserver System.Secure.getInt Throwable e"),
                                "WidgetDataManager");
                    }
                    CommonHelper.logDebugWithInt("lockScreenState = "
                            , lockScreenState,
                            "WidgetDataManager");
                    // Only the value 1 posts. The hasMessages check and the 300 ms delay collapse
                    // repeated notifications into one pending 14.
                    if (lockScreenState == 1) {
                        if (!WidgetDataManager.getMainHandler(widgetDataManager).hasMessages(14)) {
                            Logger2.d("WidgetDataManager", "unlock,push one message into looper queue");
                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            message.what = 14;
                            bundle.putString("update_time_action", "mFingerprintDetectionObserver");
                            message.setData(bundle);
                            WidgetDataManager.getMainHandler(widgetDataManager).sendMessageDelayed(message, 300L);
                        }
                    }
                }

                break;
            case 2:
                if (uri == null) {
                    Logger2.d("WidgetDataManager", "uri = null");
                    return;
                }

                final WidgetDataManager widgetDataManager1 = owner;
                if (WidgetDataManager.getContext(widgetDataManager1) == null) {
                    Logger2.c("WidgetDataManager", "mWeatherSecretNotifyObserver mContext is null");
                    return;
                }

                if (uri.compareTo(Uri.parse(Settings.Secure.CONTENT_URI.toString()
                        + "/weather_secret_notify_remind")) == 0) {
                    Logger2.d("WidgetDataManager", "weather_secret_notify_remind change, return");
                    // -1 is used when the setting is unset or cannot be read. It is stored and
                    // sent like any other value.
                    int weatherSecretNotifyState = -1;
                    try {
                        weatherSecretNotifyState = Settings.Secure.getInt(
                                WidgetDataManager.getContext(widgetDataManager1).getContentResolver(),
                                "weather_secret_notify_remind", -1);
                    } catch (Throwable e) {
                        CommonHelper.logThrowable(e, new StringBuilder("mWeatherSecretNotifyObserver System.Secure.getInt Throwable e")
                                , "WidgetDataManager");
                    }
                    CommonHelper.logDebugWithInt("weatherSecretNotifyState = "
                            , weatherSecretNotifyState, "WidgetDataManager");

                    if (WidgetDataManager.getWeatherSecretState(widgetDataManager1) != weatherSecretNotifyState) {
                        WidgetDataManager.setWeatherSecretState(widgetDataManager1, weatherSecretNotifyState);
                    }

                    // Any pending 15 is replaced, so only the newest state and launcher snapshot
                    // is delivered.
                    if (WidgetDataManager.getMainHandler(widgetDataManager1).hasMessages(15)) {
                        WidgetDataManager.getMainHandler(widgetDataManager1).removeMessages(15);
                    }
                    // arg1 carries the secret-notify state. The Bundle holds location
                    // availability, the launcher cell x, the 5x5 layout flag and the simple-mode
                    // state, all read at the moment of the notification.
                    Message message = Message.obtain();
                    message.what = 15;
                    message.arg1 = weatherSecretNotifyState;
                    Bundle data = new Bundle();
                    data.putBoolean("is_gps_switch_open",
                            AppUtils.isLocationAvailable(AppContextHolder.getAppContext()));
                    data.putInt("launcher_cell_x",
                            WidgetUtils.getWidgetCellX(WidgetDataManager.getContext(widgetDataManager1)));
                    data.putBoolean("launcher_layout_5x5",
                            WidgetUtils.isLauncherLayout5x5(WidgetDataManager.getContext(widgetDataManager1)));
                    Context context = WidgetDataManager.getContext(widgetDataManager1);
                    // Defaults to 0 when the context is null.
                    int simpleModeState = 0;
                    if (context != null) {
                        simpleModeState = WeatherSettings.getStateInfoFromSettings(context, 0, "new_simple_mode");
                    }
                    data.putInt("launcher_new_simple_mode", simpleModeState);
                    message.setData(data);
                    WidgetDataManager.getMainHandler(widgetDataManager1).sendMessage(message);
                } else if (uri.compareTo(Uri.parse(Settings.Secure.CONTENT_URI
                        + "/weather_refused_force_sign_agreement")) == 0) {
                    // Read through WeatherSettings rather than the content resolver. The value is
                    // stored on the manager, then any pending 17 is replaced by a fresh message
                    // with no payload.
                    int forceSignState = WeatherSettings.getSettingSecure("weather_refused_force_sign_agreement");
                    if (WidgetDataManager.getForceSignState(widgetDataManager1) != forceSignState) {
                        WidgetDataManager.setForceSignState(widgetDataManager1, forceSignState);
                    }

                    if (WidgetDataManager.getMainHandler(widgetDataManager1).hasMessages(17)) {
                        WidgetDataManager.getMainHandler(widgetDataManager1).removeMessages(17);
                    }
                    Message msg = new Message();
                    msg.what = 17;
                    WidgetDataManager.getMainHandler(widgetDataManager1).sendMessage(msg);
                }
                break;
            default:
                // Other kinds defer to the superclass, which for kind 0 leads to the one-argument
                // onChange above.
                super.onChange(selfChange, uri);
                break;
        }
    }
}
