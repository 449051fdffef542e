/*
 * Loads the allergy vote data and the ad for one allergy tab in a single suspend call. It
 * publishes a loading state on the view model's vote LiveData first, and a success state carrying
 * both results last. The vote bean is awaited before the ad lookup starts, so the two requests run
 * one after the other.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel

import com.hihonor.android.totemweather.LoadingState
import com.hihonor.android.totemweather.SuccessUiState
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class AllergyStartCoroutine(
    private val model: AllergyDataViewModel,
    private val subType: String?,
    private val adViewModel: SecondPageAdViewModel,
    private val tabTag: String?,
    private val tabSubTag: String?,
    private val isNotShowAD: Boolean,
    private val cityInfo: CityInfo,
    private val weatherInfo: WeatherInfo
) {

    suspend operator fun invoke() {
        val voteString = model.voteEventLiveData
        voteString.value = LoadingState()
        coroutineScope {
            val forecastDeferred = async {
                model.fetchAllergyVoteBean(cityInfo, weatherInfo, subType)
            }
            // When the fetch returns null, this wiring is skipped and SuccessUiState still gets a
            // null allergy bean alongside the ad result.
            val allergyInfo = forecastDeferred.await()?.apply {
                    this.voteItemListener = model
                    this.subAllergyType = subType
                    this.cityCodeDc = model.weatherInfo?.allergyInfo?.cityCodeDCM
                }
            val adsBean = adViewModel.insertAdsBeanByConfig(tabTag, tabSubTag, isNotShowAD)
            voteString.value = SuccessUiState(allergyInfo, adsBean)
        }
    }
}
