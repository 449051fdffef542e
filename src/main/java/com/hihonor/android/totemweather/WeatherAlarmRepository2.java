/*
 * Coordinates weather alarm work around the shared WeatherAlarmRepository. Construction builds a
 * coroutine scope on the Default dispatcher with an exception handler, creates an unlocked mutex,
 * and immediately launches alarm collection through WeatherAlarmTasks. The public update methods
 * each launch a WeatherAlarmTasks job in that scope, and the tasks reach back through the static
 * accessors. stop cancels the scope and the repository's collect job.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;
import com.hihonor.android.totemweather.push.Alarm;
import com.hihonor.android.totemweather.push.PushData;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class WeatherAlarmRepository2 {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Lazily created instance. create() builds independent instances, each of which starts its own
     * collection.
     */
    private static final LazyValue lazyInstance = LazyKt.lazy(new LazyInitializer(1));
    private final CoroutineScope scope;

    /**
     * Created unlocked. WeatherAlarmTasks reaches it through getSwitchState.
     */
    private final Mutex switchState;

    private final WeatherAlarmRepository repository;

    private WeatherAlarmRepository2() {
        // Uses the repository's own lazy singleton, so all wrappers share one repository.
        this.repository = (WeatherAlarmRepository) WeatherAlarmRepository.getLazyInstance().getValue();

        WeatherUtils5 errorHandler = AllergyConstants.errorHandler;
        WeatherExceptionHandler exceptionHandler = new WeatherExceptionHandler(errorHandler, 0);

        this.scope = BuildersKt.createScope(Dispatchers.getDefault().plus(exceptionHandler));

        this.switchState = MutexKt.Mutex(false);

        // Collection starts in the constructor, so every new instance is collecting as soon as it
        // exists.
        WeatherAlarmTasks.launchAlarmCollect(this.scope, this);
    }

    public static WeatherAlarmRepository2 create() {
        return new WeatherAlarmRepository2();
    }

    public static final WeatherAlarmRepository getRepository(WeatherAlarmRepository2 owner) {
        return owner.repository;
    }

    public static final LazyValue getLazyInstance() {
        return lazyInstance;
    }

    public static final Mutex getSwitchState(WeatherAlarmRepository2 owner) {
        return owner.switchState;
    }

    /**
     * The wrapped repository (the alarm flow collector reads it).
     */
    public final WeatherAlarmRepository getAlarmRepository() {
        return this.repository;
    }

    public final void stop() {
        BuildersKt.cancel(this.scope);
        this.repository.cancelCollectJob();
    }

    public final ConfigItemBean.AlarmConfigValue getAlarmSwitch() {
        String typeKey = "ALARM_SWITCH";
        // The configuration is used only when its category also equals "ALARM_SWITCH". A missing
        // or mismatched entry, a null parse result or any thrown error all yield a default
        // AlarmConfigValue, so this method never returns null.
        ConfigItemBean config = ConfigCache.getConfigItemBean(typeKey);
        ConfigItemBean.AlarmConfigValue value;

        try {
            if (config != null && Preconditions.equalsNullable(config.getConfigCategory(), typeKey)) {
                value = (ConfigItemBean.AlarmConfigValue) WeatherJsonUtils.parseJsonClass(config.getConfigValueStr(), ConfigItemBean.AlarmConfigValue.class, true);
            } else {
                value = new ConfigItemBean.AlarmConfigValue();
            }
            return value != null ? value : new ConfigItemBean.AlarmConfigValue();

        } catch (Throwable throwable) {
            String methodName = "getAlarmSwitch";
            String message = throwable.getMessage();
            LogUtils.logInfoConcat(methodName, message, "WeatherAlarmRepository");

            return new ConfigItemBean.AlarmConfigValue();
        }
    }

    public final WeatherAlarmConfig getWeatherAlarmConfig() {
        WeatherAlarmRepository repo = this.repository;
        // Returns the repository's cached configuration when there is one, and otherwise falls
        // back to WeatherAlarmTasks.loadAlarmConfigBlocking.
        WeatherAlarmConfig config = repo.getAlarmConfig();

        if (config != null) {
            return config;
        } else {
            return WeatherAlarmTasks.loadAlarmConfigBlocking(repo);
        }
    }

    public final void reloadFromApp() {
        WeatherAlarmRepository repo = this.repository;

        repo.startCollecting(WeatherApplication.getInstance());
    }

    public final void handlePushAlarm(PushData data, Alarm alarm) {
        // Both arguments are null-checked before the sync job is launched.
        Preconditions.checkParameterNotNull(data, "data");
        Preconditions.checkParameterNotNull(alarm, "alarm");

        WeatherAlarmTasks.launchAlarmSync(this.scope, this, data, alarm);
    }

    public final void updateAlarms(ArrayList list) {
        // Passes the list to the locked sync task without null-checking it.
        WeatherAlarmTasks.launchLockedSync(this.scope, this, list);
    }

    public final void saveWeatherAlarms(WeatherInfo info, ArrayList alarms, ArrayList configs) {
        Preconditions.checkParameterNotNull(info, "weatherInfo");
        // Only weatherInfo and weatherAlarms are null-checked, and configs is passed through as
        // given.
        Preconditions.checkParameterNotNull(alarms, "weatherAlarms");

        WeatherAlarmTasks.launchWeatherListUpdate(this.scope, this, info, alarms, configs);
    }
}
