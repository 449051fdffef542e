package com.hihonor.android.totemweather.city.search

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
