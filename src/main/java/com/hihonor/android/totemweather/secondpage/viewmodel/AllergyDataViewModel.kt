/*
 * Backs the allergy detail page: keeps the current weather, city, vote activity and the user's
 * vote result, and turns allergy type data into the items the page shows. The vote path runs in
 * order: fetchAllergyVoteBean stores voteActivity and weatherVoteInfo, buildVoteBean merges them
 * into an AllergyVoteBean, and checkAndVote or submitVote read those same fields to send a vote.
 * Vote outcomes and network errors reach observers through voteEventLiveData. Work runs on a
 * private main-thread scope that onCleared cancels, and loadAllergyData must run first so
 * weatherInfo and cityInfo are set before a vote is sent.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel

import com.hihonor.android.totemweather.AppUtils
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.hihonor.android.totemweather.AboutLifeIndexItem
import com.hihonor.android.totemweather.AllergyAdviceItem
import com.hihonor.android.totemweather.AllergyDailyData
import com.hihonor.android.totemweather.AllergyGalleryItem
import com.hihonor.android.totemweather.AllergyPollenItem
import com.hihonor.android.totemweather.ConfigDataHelper
import com.hihonor.android.totemweather.CoroutineErrorHandler
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.NetworkError
import com.hihonor.android.totemweather.PlaceholderMarker
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.StringBuildLog
import com.hihonor.android.totemweather.WeatherApplication
import com.hihonor.android.totemweather.Preconditions
import com.hihonor.android.totemweather.WeatherUtil
import com.hihonor.android.totemweather.WeatherUtils5
import com.hihonor.android.totemweather.datamodel.po.VoteActivityPo
import com.hihonor.android.totemweather.datamodel.po.WeatherVoteInfoPo
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo
import com.hihonor.android.totemweather.isNetworkOnline
import com.hihonor.android.totemweather.isSimplifiedScript
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AllergyDataViewModel(application: Application) : AndroidViewModel(application), PlaceholderMarker {
    /**
     * Set synchronously by loadAllergyData and read later by submitVote for the weather id and
     * city code.
     */
    internal var weatherInfo: WeatherInfo? = null
    internal var cityInfo: CityInfo? = null
    /**
     * Assigned by fetchAllergyVoteBean even when its later checks fail, so submitVote may still
     * see it.
     */
    internal var voteActivity: VoteActivityPo? = null
    /**
     * Null means no vote result was fetched; submitVote replaces it with the server's answer after
     * a vote.
     */
    internal var weatherVoteInfo: WeatherVoteInfoPo? = null
    private val utils: WeatherUtils5 = WeatherUtils5.INSTANCE
    internal val weatherUtil: WeatherUtil = WeatherUtil()
    // Failures of launched coroutines are swallowed so they cannot crash the page
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> }
    )
    private var _voteEventLiveData = MutableLiveData<Any>()
    /**
     * Exposes the same mutable instance under a public name. It carries either a NetworkError or
     * an AllergyVoteBean, so observers must check the type.
     */
    val voteEventLiveData: MutableLiveData<Any> = _voteEventLiveData

    /**
     * Returns null unless every region, script, time zone and config switch check passes, then
     * fetches the activity and the user's vote info before merging them.
     */
    suspend fun fetchAllergyVoteBean(
        cityInfo: CityInfo,
        weatherInfo: WeatherInfo,
        currentAllergyType: String?,
    ): AllergyVoteBean? {
        if (!Preconditions.isChinaAds() || !isSimplifiedScript()
            || !AppUtils.isShanghaiTimeZone(weatherInfo)
            || !ConfigDataHelper.isVoteSwitchOn()
        ) {
            Logger2.debug("AllergyDataViewModel", "getAllergyVoteBean switch off")
            return null
        }
        // toInt is not guarded here, so a weatherId that is not an integer throws out of this
        // suspend call.
        val weatherId = weatherInfo.weatherId.toInt()
        val allergyUsefulConfig = ConfigDataHelper.getAllergyConfigElement()
        val vendorId = allergyUsefulConfig?.vendorId ?: 10002
        val element = ConfigDataHelper.getAllergyConfigElement()
        if (element == null) {
            Logger2.debug("AllergyDataViewModel", "generateVoteBean getAllergyUsefulConfig null")
            return null
        }
        // The DCM city code must be present because it is force-unwrapped when fetching the vote
        // info below.
        if (TextUtils.isEmpty(weatherInfo.allergyInfo.cityCodeDCM)) {
            Logger2.debug("AllergyDataViewModel", "generateVoteBean weatherInfo.allergyInfo.cityCodeDCM null")
            return null
        }
        voteActivity = weatherUtil.fetchAsync()
        if (TextUtils.isEmpty(voteActivity?.activityTitle)) {
            Logger2.debug("AllergyDataViewModel", "generateVoteBean activityTitle null")
            return null
        }
        val activity = voteActivity ?: return null
        // The cast to a nullable type lets a missing result become null, which buildVoteBean
        // treats as no vote info.
        weatherVoteInfo = weatherUtil.fetchVoteActivity(
            weatherId,
            vendorId,
            weatherInfo.allergyInfo.cityCodeDCM!!,
            activity,
            currentAllergyType.orEmpty()
        ) as WeatherVoteInfoPo?
        return buildVoteBean(cityInfo)
    }

    /**
     * Chooses one of several shapes. With no vote info, or vote info with no options, the bean
     * holds only the title and the activity options. With no activity options it returns null.
     * Otherwise the vote details are attached only when every voted option code belongs to the
     * activity. Each title has its {cityName} placeholder replaced by the city's display name.
     */
    internal fun buildVoteBean(info: CityInfo): AllergyVoteBean? {
        if (weatherVoteInfo == null) {
            val voteBean = AllergyVoteBean()
            // Force-unwraps the activity and its title, which fetchAllergyVoteBean has checked
            // before calling here.
            val title = voteActivity!!.activityTitle!!
            voteBean.mVoteActivityTitles = title.replace(
                "{cityName}",
                info.getDisplayName(WeatherApplication.getContext())
            )
            voteBean.voteOptions = voteActivity!!.voteOptions
            return voteBean
        }
        val voteActivityOptions = voteActivity?.voteOptions
        if (voteActivityOptions.isNullOrEmpty()) {
            Logger2.debug("AllergyDataViewModel", "generateVoteBean allergyVoteActivity.voteOptions null")
            return null
        }
        val weatherVoteInfoOptions = weatherVoteInfo?.voteOptions
        if (weatherVoteInfoOptions.isNullOrEmpty()) {
            val voteBean = AllergyVoteBean()
            voteBean.mVoteActivityTitles = voteActivity?.activityTitle?.replace(
                "{cityName}",
                info.getDisplayName(WeatherApplication.getContext())
            )
            voteBean.voteOptions = voteActivity?.voteOptions
            return voteBean
        }
        // Option codes are compared as sets, so duplicate codes and their order do not matter.
        val activityOptions = voteActivityOptions.map { it.optionCode }.toSet()
        val infoOptions = weatherVoteInfoOptions.map { it.optionCode }.toSet()
        if (activityOptions.isNullOrEmpty()) {
            Logger2.debug("AllergyDataViewModel", "generateVoteBean voteActivityOptions.isNullOrEmpty null")
            return null
        }
        if (infoOptions.isNullOrEmpty()) {
            Logger2.debug("AllergyDataViewModel", "generateVoteBean voteInfoOptions.isNullOrEmpty null")
            val voteBean = AllergyVoteBean()
            voteBean.mVoteActivityTitles = voteActivity?.activityTitle?.replace(
                "{cityName}",
                info.getDisplayName(WeatherApplication.getContext())
            )
            voteBean.voteOptions = voteActivity?.voteOptions
            return voteBean
        }
        // Subset test, for example activity codes {A,B,C} and voted codes {A,B} pass, while voted
        // codes {A,D} leave {D} and return null.
        if ((infoOptions - activityOptions).isNotEmpty()) {
            Logger2.debug("AllergyDataViewModel", "generateVoteBean voteOptions not match")
            return null
        }
        val voteBean = AllergyVoteBean()
        voteBean.mVoteActivityTitles = voteActivity?.activityTitle?.replace(
            "{cityName}",
            info.getDisplayName(WeatherApplication.getContext())
        )
        voteBean.voteOptions = voteActivity?.voteOptions
        voteBean.mVoteDetails = weatherVoteInfo?.voteOptions
        return voteBean
    }

    /**
     * Shows a short "already voted" toast and sends nothing when the stored vote info is complete;
     * otherwise it goes through submitVote's checks.
     */
    fun checkAndVote(optionCode: String?, subAllergyType: String?) {
        if (WeatherUtil.isVoteComplete(weatherVoteInfo)) {
            Toast.makeText(WeatherApplication.getContext(), WeatherApplication.getContext().getString(R.string.today_has_voted), Toast.LENGTH_SHORT).show()
            return
        }
        submitVote(optionCode, subAllergyType)
    }

    /**
     * Title and description are looked up from the same set of allergy type keys. A null context,
     * an empty type or an unknown type gives empty strings, and the item is always marked visible.
     */
    fun buildAllergyIndex(context: Context?, info: AllergyTypeInfo?): AboutLifeIndexItem {
        val aboutLifeIndexItem = AboutLifeIndexItem()
        val title = if (context == null || info?.allergyType.isNullOrEmpty()) "" else {
            when (info?.allergyType) {
                "asthma" -> context.getString(R.string.asthma_index_title)
                "city" -> context.getString(R.string.city_allergy_index_title)
                "rhinitis" -> context.getString(R.string.rhinitis_index_title)
                "conjunctivitis" -> context.getString(R.string.conjunctivitis_index_title)
                "dermatitis" -> context.getString(R.string.atopic_dermatitis_index_title)
                "pet" -> context.getString(R.string.pet_allergy_index_title)
                "cockroach" -> context.getString(R.string.cockroach_allergy_index_title)
                "mite" -> context.getString(R.string.dust_mite_allergy_index_title)
                "mosquito" -> context.getString(R.string.mosquito_allergy_index_title)
                "fungi" -> context.getString(R.string.fungal_allergy_index_title)
                "cough" -> context.getString(R.string.cough_index_title)
                "urticaria" -> context.getString(R.string.urticaria_index_title)
                "pollen" -> context.getString(R.string.pollen_allergy_index_title)
                else -> ""
            }
        }
        aboutLifeIndexItem.title = title
        val description = if (context == null || info?.allergyType.isNullOrEmpty()) "" else {
            when(info?.allergyType) {
                "asthma" -> context.getString(R.string.asthma_index_desc)
                "city" -> context.getString(R.string.city_allergy_index_desc)
                "rhinitis" -> context.getString(R.string.rhinitis_index_desc)
                "conjunctivitis" -> context.getString(R.string.conjunctivitis_index_desc)
                "dermatitis" -> context.getString(R.string.atopic_dermatitis_index_desc)
                "pet" -> context.getString(R.string.pet_allergy_index_desc)
                "cockroach" -> context.getString(R.string.cockroach_allergy_index_desc)
                "mite" -> context.getString(R.string.dust_mite_allergy_index_desc)
                "mosquito" -> context.getString(R.string.mosquito_allergy_index_desc)
                "fungi" -> context.getString(R.string.fungal_allergy_index_desc)
                "cough" -> context.getString(R.string.cough_index_desc)
                "urticaria" -> context.getString(R.string.urticaria_index_desc)
                "pollen" -> context.getString(R.string.pollen_allergy_index_desc)
                else -> ""
            }
        }
        aboutLifeIndexItem.description = description
        aboutLifeIndexItem.isVisible = true
        return aboutLifeIndexItem
    }

    /**
     * Delegates to CoroutineErrorHandler.createAllergyItem, which decides how a null info is
     * handled.
     */
    fun getAllergyDetail(info: AllergyTypeInfo?): AllergyAdviceItem? {
        return CoroutineErrorHandler.createAllergyItem(info)
    }

    /**
     * Returns null for a null item or for null or empty days; otherwise wraps the item's days list
     * in a new AllergyDailyData.
     */
    fun buildAllergyDayList(nowItem: AllergyTypeInfo?): AllergyDailyData? {
        if(nowItem?.days.isNullOrEmpty()) {
            return null
        }
        val days = nowItem?.days ?: return null
        val allergyDailyData = AllergyDailyData()
        allergyDailyData.days = days
        return allergyDailyData
    }

    /**
     * The scope is created by hand rather than taken from the ViewModel, so it must be cancelled
     * here to stop pending loads and vote submissions.
     */
    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    /**
     * Delegates level gallery construction to CoroutineErrorHandler.createAllergyGallery.
     */
    fun getAllergyLevel(info: AllergyTypeInfo?): AllergyGalleryItem? {
        return CoroutineErrorHandler.createAllergyGallery(info)
    }

    /**
     * Returns the pollen item built by CoroutineErrorHandler.createPollenData.
     */
    fun getAllergyAdvice(info: AllergyTypeInfo?): AllergyPollenItem? {
        return CoroutineErrorHandler.createPollenData(info)
    }

    /**
     * Stores the weather and city before launching, so a vote can use them even while loading is
     * still running. Because the scope uses Main.immediate, a call from the main thread runs the
     * coroutine at once until its first suspension.
     */
    fun loadAllergyData(
        weatherInfo: WeatherInfo?,
        cityInfo: CityInfo?,
        subAllergyType: String,
        topPicUrl: String?,
        jumpAboutUrl: String?,
        adsViewModel: SecondPageAdViewModel,
        isStandardLand: Boolean,
    ) {
        this.weatherInfo = weatherInfo
        this.cityInfo = cityInfo
        scope.launch {
            // Null inputs end the coroutine quietly, with no state emitted.
            if (cityInfo == null || weatherInfo == null) {
                return@launch
            }
            // Loading, then one success state with the vote bean (null when the switch is off or a
            // check fails) and the ad config, which the page builds its list from.
            AllergyStartCoroutine(this@AllergyDataViewModel, subAllergyType, adsViewModel, topPicUrl, jumpAboutUrl,
                isStandardLand, cityInfo, weatherInfo)()
        }
    }

    /**
     * Runs a chain of checks in order: weather, scene, config element, city code, activity code,
     * option code and subtype. Each failed check logs a warning and returns with no event. Only
     * after these checks does it test the network and launch the submission.
     */
    fun submitVote(optionCode: String?, subAllergyType: String?) {
        StringBuildLog.debugConcatenated("voteForActivity subAllergyType ", subAllergyType, "AllergyDataViewModel")
        // Unlike fetchAllergyVoteBean, a non-numeric weatherId is caught here and becomes null.
        val weatherId = try {
            weatherInfo?.weatherId?.toInt()
        } catch (e: Exception) {
            null
        }
        if (weatherInfo == null) {
            Logger2.warning("AllergyDataViewModel", "voteForActivity weatherId null")
            return
        }
        if (TextUtils.isEmpty(voteActivity?.scene)) {
            Logger2.warning("AllergyDataViewModel", "voteForActivity scene null")
            return
        }
        val element = ConfigDataHelper.getAllergyConfigElement()
        if (element == null) {
            Logger2.warning("AllergyDataViewModel", "voteForActivity vendorId null")
            return
        }
        if (TextUtils.isEmpty(weatherInfo?.allergyInfo?.cityCodeDCM)) {
            Logger2.warning("AllergyDataViewModel", "voteForActivity allergyInfo null")
            return
        }
        if (TextUtils.isEmpty(voteActivity?.activityCode)) {
            Logger2.warning("AllergyDataViewModel", "voteForActivity allergyInfo null")
            return
        }
        if (TextUtils.isEmpty(optionCode)) {
            Logger2.warning("AllergyDataViewModel", "voteForActivity optionCode null")
            return
        }
        if (TextUtils.isEmpty(subAllergyType)) {
            Logger2.warning("AllergyDataViewModel", "voteForActivity subAllergyType null")
            return
        }
        // An offline device gets an immediate NetworkError event, posted with setValue, so this
        // must run on the main thread.
        if (!isNetworkOnline(WeatherApplication.getContext())) {
            _voteEventLiveData.value = NetworkError()
            return
        }
        scope.launch {
            // The server's answer replaces the stored vote info, so the next checkAndVote checks
            // against it, and the rebuilt bean is posted only when a city is set and buildVoteBean
            // returns non-null.
            weatherVoteInfo = weatherUtil.submitVoteAsync(weatherId!!, voteActivity?.scene!!, element.vendorId,
                weatherInfo?.allergyInfo?.cityCodeDCM!!, voteActivity?.activityCode!!, optionCode!!,
                subAllergyType!!) as WeatherVoteInfoPo?
            cityInfo?.let { buildVoteBean(it) }?.let { _voteEventLiveData.value = it }
        }
    }
}
