package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.WeatherAlarm
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.Pair

class WeatherAlarmRepository private constructor() {

    private var collectJob: TaskJob? = null

    /**
     * Every coroutine of the repository runs in this scope, so cancelCollectJob cancels all of
     * them, not only collectJob.
     */
    private val scope: CoroutineScope2 = CoroutineSupport.createScope(
        ExceptionHandler(Globals.exceptionHandlerKey, 1).let { exceptionHandler ->
            ContextOps.plus(ContextHolderHelper.getDefaultFormat(), exceptionHandler)
        })

    private val newAlarmFlow: LockFlag = LockFlag(false)

    private val oldAlarmFlow: LockFlag = LockFlag(false)

    init {
        val overflowPolicy = OverflowPolicy.SUSPEND
    }

    private val alarmChannel: SharedEventFlow = SharedEventFlow(0)

    /**
     * Callers receive only the read-only view; events are emitted through alarmChannel.
     */
    private val alarmFlow: EventFlow = ErrorLog.createChannelFlow(alarmChannel)

    private var alarmConfig: WeatherAlarmConfig? = null

    fun getAlarmFlow(): EventFlow {
        return alarmFlow
    }

    fun getAlarmConfig(): WeatherAlarmConfig? {
        return alarmConfig
    }

    fun setAlarmConfig(config: WeatherAlarmConfig?) {
        alarmConfig = config
    }

    fun cancelCollectJob() {
        CoroutineSupport.cancelScope(scope)
    }

    fun loadInitialAlarms(continuation: TaskContinuation): Any? {
        return CoroutineSupport.invokeWithContextUndispatched(
            ContextHolderHelper.getDefaultTheme().plus(DispatcherConstants.background),
            AlarmLoadTask(this, null),
            continuation
        )
    }

    fun startCollecting(application: WeatherApplication): TaskJob {
        val task = AlarmCollectTask(application, this, null)
        val job = CoroutineSupport.launchProducer(scope, null, task, 3)
        // Each call replaces the stored job; earlier jobs keep running until the scope is
        // cancelled.
        collectJob = job
        return job
    }

    /**
     * Only the top alarm after grouping and sorting is considered on each side.
     */
    suspend fun emitAlarmChange(
        weatherInfo: WeatherInfo,
        newAlarms: ArrayList<WeatherAlarm>,
        existingAlarms: List<WeatherAlarm>?
    ) {
        // With no existing alarms, the top new alarm is always emitted.
        if (existingAlarms.isNullOrEmpty()) {
            val latestAlarm = groupLatestAlarms(newAlarms).let { filteredAlarms ->
                CollectionOps.first(filteredAlarms)
            }
            WeatherLog.d("WeatherAlarmRepository", "city_code:${weatherInfo.getCityCode()} emit new Alarm :${latestAlarm.mAlarmId}")
            alarmChannel.emit(NewAlarmEvent(weatherInfo, latestAlarm))
        } else {
            var shouldEmitNew = true
            val latestNewAlarm = groupLatestAlarms(newAlarms).let { filteredNewAlarms ->
                CollectionOps.first(filteredNewAlarms)
            }
            WeatherLog.d("WeatherAlarmRepository", "newAlarmEmit:city_code:${weatherInfo.getCityCode()}cityName:${latestNewAlarm.mCityName}")
            val latestOldAlarm = groupLatestAlarms(existingAlarms).let { filteredOldAlarms ->
                CollectionOps.first(filteredOldAlarms)
            }
            WeatherLog.d("WeatherAlarmRepository", "oldAlarmEmit:city_code:${weatherInfo.getCityCode()}cityName:${latestNewAlarm.mCityName}")

            // The scan continues after a match; any single match by content or by type, level and
            // city suppresses the new alarm.
            for (oldAlarm in existingAlarms) {
                if (latestNewAlarm.isSameContent(oldAlarm) || latestNewAlarm.isTypeLevelCitySameAlarm(oldAlarm)) {
                    LogUtils.logMessage(
                        TextJoin.join("city_code:", weatherInfo.getCityCode(), " ignore new alarm ,new Alarm :",
                            latestNewAlarm.mAlarmId, " ---match--- old Alarm:"),
                        oldAlarm.mAlarmId, "WeatherAlarmRepository")
                    shouldEmitNew = false
                }
            }
            // The top old alarm is cancelled only when it differs from the top new alarm. Its
            // cancel event is emitted before any new-alarm event.
            if (!latestNewAlarm.isSameContent(latestOldAlarm) && !latestNewAlarm.isTypeLevelCitySameAlarm(latestOldAlarm)) {
                WeatherLog.d("WeatherAlarmRepository", "city_code:${weatherInfo.getCityCode()} cancel old Alarm :${latestOldAlarm.mAlarmId}")
                alarmChannel.emit(CancelAlarmEvent(latestOldAlarm))
            }
            if (shouldEmitNew) {
                WeatherLog.d("WeatherAlarmRepository", "isNewAlarmValid city_code:${weatherInfo.getCityCode()} emit new Alarm :${latestNewAlarm.mAlarmId}")
                alarmChannel.emit(NewAlarmEvent(weatherInfo, latestNewAlarm))
            }
        }
    }

    /**
     * Emits one cancel event per alarm in list order, suspending on each emit.
     */
    suspend fun cancelAlarms(existingAlarms: ArrayList<WeatherAlarm>) {
        for (alarm in existingAlarms) {
            alarmChannel.emit(CancelAlarmEvent(alarm))
        }
    }

    companion object {
        const val INVALID_ID: Int = 0

        private val lazyInstance: LazyValue = LazyFactory.create(LazyInitializer(2))

        // Keeps one alarm per (level, type) group, then sorts the result
        private fun groupLatestAlarms(alarms: List<WeatherAlarm>): List<WeatherAlarm> {
            // Groups by (level, alarm type) in first-seen order. Example: three alarms where two
            // share level and type give two entries.
            val groupedMap = LinkedHashMap<Pair<Any?, Any?>, ArrayList<WeatherAlarm>>()

            for (alarm in alarms) {
                val key = Pair(alarm.mLevel, alarm.mAlarmType)
                val groupList = groupedMap.getOrPut(key) { arrayListOf() }
                groupList.add(alarm)
            }

            val latestAlarms = ArrayList<WeatherAlarm>(CollectionOps.sizeOrDefault(groupedMap.values))

            for (groupList in groupedMap.values) {
                // Each group is represented by the first alarm of its sorted list.
                latestAlarms.add(CollectionOps.first(CollectionOps.sortedWith(groupList, AlarmSortComparator(0))))
            }

            return CollectionOps.sortedWith(latestAlarms, IndexedComparator(5))
        }

        @JvmStatic
        fun create(): WeatherAlarmRepository {
            return WeatherAlarmRepository()
        }

        @JvmStatic
        fun getCollectJob(repository: WeatherAlarmRepository): TaskJob? {
            return repository.collectJob
        }

        @JvmStatic
        fun getNewAlarmFlow(repository: WeatherAlarmRepository): LockFlag {
            return repository.newAlarmFlow
        }

        @JvmStatic
        fun getOldAlarmFlow(repository: WeatherAlarmRepository): LockFlag {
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
        fun getAlarmChannel(repository: WeatherAlarmRepository): SharedEventFlow {
            return repository.alarmChannel
        }
    }
}
