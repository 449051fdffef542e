/*
 * Holds the weather alarm state shared across the app as a lazily created singleton: it loads the
 * alarm config in a supervised background scope, reads stored alarms on the IO dispatcher, and
 * publishes alarm changes to subscribers. emitAlarmChange takes a city's newly fetched and
 * previously stored alarms, reduces each list to one alarm per level and type, and emits
 * AlarmNotify or AlarmCancel events on a shared flow with no replay, so only collectors already
 * subscribed see them. The config stays null until setAlarmConfig stores it, and the public mutex
 * is for callers to hold around table and config access.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.WeatherAlarm
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.Pair

class WeatherAlarmRepository private constructor() {

    /**
     * The job from the most recent startCollecting call; cancelCollectJob and getCollectJob act
     * only on this one.
     */
    private var collectJob: Deferred<Unit>? = null

    /**
     * Every coroutine of the repository runs in this scope; cancelCollectJob cancels only
     * collectJob, not the scope.
     */
    private val scope: CoroutineScope = CoroutineScope(
        CoroutineExceptionHandler { _, throwable ->
            Logger2.e("WeatherAlarmRepository", "coroutine failed: " + throwable.message)
        }.let { exceptionHandler ->
            SupervisorJob() + exceptionHandler
        })

    private val newAlarmFlow: Mutex = Mutex(false)

    private val oldAlarmFlow: Mutex = Mutex(false)

    /**
     * Guards the alarm table and the config: reads, deletes and the one-time config load hold it.
     */
    val mutex: Mutex = Mutex(false)

    init {
        val overflowPolicy = OverflowPolicy.SUSPEND
    }

    /**
     * No replay and no extra buffer: emit suspends until every current subscriber has taken the
     * event, and the event is dropped when there are none.
     */
    private val alarmChannel: MutableSharedFlow<Any?> = MutableSharedFlow(0)

    /**
     * Read-only view handed to subscribers through getAlarmFlow.
     */
    private val alarmFlow: SharedFlow<Any?> = ErrorLog.createChannelFlow(alarmChannel)

    private var alarmConfig: WeatherAlarmConfig? = null

    fun getAlarmFlow(): SharedFlow<Any?> {
        return alarmFlow
    }

    fun getAlarmConfig(): WeatherAlarmConfig? {
        return alarmConfig
    }

    fun setAlarmConfig(config: WeatherAlarmConfig?) {
        alarmConfig = config
    }

    fun cancelCollectJob() {
        collectJob?.cancel()
    }

    /**
     * Reads the stored alarms on the IO dispatcher.
     */
    suspend fun loadInitialAlarms(): Any? {
        return withContext(Dispatchers.IO) {
            getAllAlarms()
        }
    }

    /**
     * Starts loading the alarm config; loadLocationCoroutine awaits the returned job before it
     * reads the config.
     */
    fun startCollecting(application: WeatherApplication): Deferred<Unit> {
        // The job runs under scope's SupervisorJob, so a failure ends only this job, leaves the
        // scope running and reaches whoever awaits the Deferred.
        val job = scope.async {
            InitWeatherAlarmConfig(application, this@WeatherAlarmRepository).run()
        }
        // Each call replaces the stored job; earlier jobs keep running until they finish.
        collectJob = job
        return job
    }

    suspend fun emitAlarmChange(
        weatherInfo: WeatherInfo,
        newAlarms: ArrayList<WeatherAlarm>,
        existingAlarms: List<WeatherAlarm>?
    ) {
        // With no stored alarms the newest new alarm is always announced; first() throws
        // NoSuchElementException if newAlarms is empty.
        if (existingAlarms.isNullOrEmpty()) {
            val latestAlarm = groupLatestAlarms(newAlarms).first()
            Logger2.d("WeatherAlarmRepository", "city_code:${weatherInfo.getCityCode()} emit new Alarm :${latestAlarm.mAlarmId}")
            alarmChannel.emit(AlarmNotify(weatherInfo, latestAlarm))
        } else {
            var shouldEmitNew = true
            val latestNewAlarm = groupLatestAlarms(newAlarms).first()
            Logger2.d("WeatherAlarmRepository", "newAlarmEmit:city_code:${weatherInfo.getCityCode()}cityName:${latestNewAlarm.mCityName}")
            val latestOldAlarm = groupLatestAlarms(existingAlarms).first()
            Logger2.d("WeatherAlarmRepository", "oldAlarmEmit:city_code:${weatherInfo.getCityCode()}cityName:${latestNewAlarm.mCityName}")

            // Any stored alarm that matches the newest new alarm by content, or by type, level and
            // city, suppresses the announcement.
            for (oldAlarm in existingAlarms) {
                if (latestNewAlarm.isSameContent(oldAlarm) || latestNewAlarm.isTypeLevelCitySameAlarm(oldAlarm)) {
                    Logger2.d("WeatherAlarmRepository", "city_code:" + weatherInfo.getCityCode()
                        + " ignore new alarm ,new Alarm :" + latestNewAlarm.mAlarmId + " ---match--- old Alarm:"
                        + oldAlarm.mAlarmId)
                    shouldEmitNew = false
                }
            }
            // The newest stored alarm is cancelled only when it fails both checks against the
            // newest new one, and that cancel is emitted before any notify.
            if (!latestNewAlarm.isSameContent(latestOldAlarm) && !latestNewAlarm.isTypeLevelCitySameAlarm(latestOldAlarm)) {
                Logger2.d("WeatherAlarmRepository", "city_code:${weatherInfo.getCityCode()} cancel old Alarm :${latestOldAlarm.mAlarmId}")
                alarmChannel.emit(AlarmCancel(latestOldAlarm))
            }
            if (shouldEmitNew) {
                Logger2.d("WeatherAlarmRepository", "isNewAlarmValid city_code:${weatherInfo.getCityCode()} emit new Alarm :${latestNewAlarm.mAlarmId}")
                alarmChannel.emit(AlarmNotify(weatherInfo, latestNewAlarm))
            }
        }
    }

    /**
     * Emits one cancel per alarm in list order; each emit can suspend until subscribers have taken
     * it.
     */
    suspend fun cancelAlarms(existingAlarms: ArrayList<WeatherAlarm>) {
        for (alarm in existingAlarms) {
            alarmChannel.emit(AlarmCancel(alarm))
        }
    }

    companion object {
        const val INVALID_ID: Int = 0

        private val lazyInstance: LazyValue = LazyFactory.create(LazyInitializer(2))

        // Keeps one alarm per (level, type) group, then sorts the result
        private fun groupLatestAlarms(alarms: List<WeatherAlarm>): List<WeatherAlarm> {
            // LinkedHashMap keeps the groups in first-seen order until the final sort.
            val groupedMap = LinkedHashMap<Pair<Any?, Any?>, ArrayList<WeatherAlarm>>()

            for (alarm in alarms) {
                val key = Pair(alarm.mLevel, alarm.mAlarmType)
                val groupList = groupedMap.getOrPut(key) { arrayListOf() }
                groupList.add(alarm)
            }

            val latestAlarms = ArrayList<WeatherAlarm>(groupedMap.values.size)

            for (groupList in groupedMap.values) {
                // For each group only the alarm that AlarmTimeComparator2 orders first is kept;
                // two alarms with the same level and type therefore yield one.
                latestAlarms.add(groupList.sortedWith(AlarmTimeComparator2() as Comparator<WeatherAlarm>).first())
            }

            // The merged comparator's alarm case: newest observation time first.
            return latestAlarms.sortedWith(WeatherDataComparator(0) as Comparator<WeatherAlarm>)
        }

        @JvmStatic
        fun create(): WeatherAlarmRepository {
            // Builds a separate instance with its own scope and flow, not the shared one returned
            // by getInstance.
            return WeatherAlarmRepository()
        }

        @JvmStatic
        fun getCollectJob(repository: WeatherAlarmRepository): Deferred<Unit>? {
            return repository.collectJob
        }

        @JvmStatic
        fun getNewAlarmFlow(repository: WeatherAlarmRepository): Mutex {
            return repository.newAlarmFlow
        }

        @JvmStatic
        fun getOldAlarmFlow(repository: WeatherAlarmRepository): Mutex {
            return repository.oldAlarmFlow
        }

        @JvmStatic
        fun getLazyInstance(): LazyValue {
            return lazyInstance
        }

        /** The shared repository, created on first use by lazyInstance. */
        @JvmStatic
        fun getInstance(): WeatherAlarmRepository {
            return lazyInstance.value as WeatherAlarmRepository
        }

        @JvmStatic
        fun getAlarmChannel(repository: WeatherAlarmRepository): MutableSharedFlow<Any?> {
            return repository.alarmChannel
        }
    }
}
