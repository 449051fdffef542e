package com.hihonor.android.totemweather

import android.content.Context
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo

// Suspend block that runs the city's weather fetch on the background dispatcher
internal class CityWeatherSyncTask(
    internal val context: Context,
    internal val cityInfo: CityInfo,
    internal val weatherInfo: WeatherInfo,
    internal val loader: WeatherLoader,
    completion: TaskContinuation?
) : Main(completion), BinaryFunction {

    /**
     * Resume state: 0 before the first run, 1 while waiting on the fetch; any other value throws.
     */
    internal var label: Int = 0

    override fun create(value: Any?, completion: TaskContinuation?): TaskContinuation {
        return CityWeatherSyncTask(context, cityInfo, weatherInfo, loader, completion)
    }

    /**
     * A fresh instance is created for each call, so every invocation starts at label 0.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as ScopeOwner, completion as TaskContinuation) as CityWeatherSyncTask)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var outcome = result
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Preconditions.throwOnFailure(outcome)
        } else {
            // Label is set to 1 before starting the fetch, so a later resume returns the result
            // instead of fetching again.
            Preconditions.throwOnFailure(outcome)
            label = 1
            val dispatcher = ContextHolderHelper.getDefaultTheme().plus(DispatcherConstants.background)
            val task = HourlyForecastFetcher(context, cityInfo, weatherInfo, loader, null)
            outcome = CoroutineSupport.invokeWithContextUndispatched(dispatcher, task, this)
            // When the fetch suspends, its result arrives through a later resume and passes
            // through the failure check above.
            if (outcome === suspended) {
                return suspended
            }
        }
        return outcome
    }
}
