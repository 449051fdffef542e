package com.hihonor.android.totemweather.city.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.app.Application

/**
 * Search city list fetcher.
 *
 */
internal class SearchCityListFetcher(
    private val viewModel: NewSearchCityViewModel,
    private val query: String,
) {
    /**
     * Runs fetch in the given scope; NewSearchCityViewModel starts the fetcher this way.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { fetch() }

    /**
     * Searches cities matching the query and posts the result list.
     *
     */
    suspend fun fetch() {
        // Runs inside a coroutine. postValue delivers the list to cityListData observers from any
        // thread.
        val resultList = viewModel.repository.searchCityList(viewModel.getApplication<Application>(), query)
        viewModel.cityListData.postValue(resultList)
    }
}
