package com.hihonor.android.totemweather;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.LiveData;

/**
 * The service mode the user chose (2 full service, 3 basic service). WeatherSettings.savePrivacyStatus
 * keeps it in the secure setting weather_secret_notify_remind; the LiveData follows that setting
 * while it has active observers.
 */
public final class ServiceModeManager {
    private static final String SERVICE_MODE_KEY = "weather_secret_notify_remind";

    private static final ServiceModeManager INSTANCE = new ServiceModeManager();

    private final ServiceModeLiveData serviceModeLiveData = new ServiceModeLiveData();

    private ServiceModeManager() {
    }

    public static ServiceModeManager getInstance() {
        return INSTANCE;
    }

    public LiveData<Integer> getServiceModeLiveData() {
        return serviceModeLiveData;
    }

    /**
     * Reads the stored mode when it becomes active and again on every change of the setting; an
     * unset mode reads as 2, the full service the service mode page shows by default.
     */
    private static final class ServiceModeLiveData extends LiveData<Integer> {
        private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                update();
            }
        };

        @Override
        protected void onActive() {
            Context context = AppContext.getContext();
            if (context == null) {
                return;
            }
            context.getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor(SERVICE_MODE_KEY), false, observer);
            update();
        }

        @Override
        protected void onInactive() {
            Context context = AppContext.getContext();
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        }

        private void update() {
            int mode = WeatherSettings.getPrivacyStatusWithDefault(2, AppContext.getContext());
            Integer current = getValue();
            if (current == null || current != mode) {
                setValue(mode);
            }
        }
    }
}
