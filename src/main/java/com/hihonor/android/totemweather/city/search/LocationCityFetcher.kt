package com.hihonor.android.totemweather.city.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Location city fetcher.
 *
 */
internal class LocationCityFetcher(
    private val viewModel: NewSearchCityViewModel,
    private val latitude: Double,
    private val longitude: Double,
) {
    /**
     * Runs fetch in the given scope; NewSearchCityViewModel starts the fetcher this way.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { fetch() }

    /**
     * Looks up the city at the given coordinates and posts it.
     *
     */
    suspend fun fetch() {
        // The located city is posted to historyData, not to cityListData, so it reaches a separate
        // set of observers.
        val resultList = viewModel.repository.requestSearchCityInfo(latitude, longitude)
        viewModel.historyData.postValue(resultList)
    }
}
