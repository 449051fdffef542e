/*
 * Entry point for a received alarm push. It first refreshes the alarm config, then checks whether
 * the cached alarm-switch config has the version that the push carries. If it does not, the
 * coroutine suspends until a remote fetch of that config ends. Dispatching then runs on the IO
 * dispatcher under NonCancellable, so once it starts it finishes even if the caller is cancelled.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.push.Alarm
import com.hihonor.android.totemweather.push.PushData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal suspend fun WeatherAlarmRepository.receiveAlarm(alarm: Alarm, pushData: PushData) {
    Logger2.d(
        "WeatherAlarmRepository",
        "onReceiveAlarmMsg alarmId:" + alarm.alarmId + "action:" + alarm.alarmAction
    )
    val result = getAlarmConfig()
    result.run(::setAlarmConfig)
    // A configVersion of -1 means the cache is used as it is. Otherwise a missing ALARM_SWITCH
    // item counts as version -1, so a push with version 3 and no cached item forces a fetch.
    val isSwitchLocal = if (alarm.configVersion == -1) {
        Logger2.d(
            "WeatherAlarmRepository",
            "version == -1 ,use cache "
        )
        true
    } else {
        val data = ConfigCache.getConfigItemBean(
            "ALARM_SWITCH"
        )
        val alarmSwitchVersion =( data?.version ?: "-1").toInt()
        Logger2.d(
            "WeatherAlarmRepository",
            "alarmSwitchVersion == " + alarmSwitchVersion +
                    " , version == " + alarm.configVersion + " "
        )
        alarmSwitchVersion == alarm.configVersion
    }
    if (!isSwitchLocal) {
        // This coroutine resumes only through the callback given to fetchConfigs. On cancellation,
        // the handler gets the cause and the holder that points at that callback.
        suspendCancellableCoroutine<Unit> {
            val runner = ConfigHelper()
            // Holds the callback so the cancellation handler can reach it
            val callbackHolder = Ref.ObjectRef<AlarmSwitchContinuation>()
            val switchCallback = AlarmSwitchContinuation(it, 1)
            callbackHolder.element = switchCallback
            runner.fetchConfigs("AlarmSwitchConfig", switchCallback)
            val cancelHandler = AlarmSwitchContinuation(callbackHolder, 0)
            it.invokeOnCancellation { cause -> cancelHandler.invoke(cause) }
        }
    }
    withContext(Dispatchers.IO + NonCancellable) {
        dispatchAlarm(alarm, pushData)
    }
}
