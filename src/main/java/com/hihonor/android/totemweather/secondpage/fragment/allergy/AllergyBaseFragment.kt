/*
 * Runs one allergy sub-tab page. Subclasses supply the allergy key and the base list items. This
 * fragment loads data through a view model on first visibility, renders the loading, success,
 * vote-update and network-error states, and inserts secondary ad items at configured positions.
 * The list lives in mData and is pushed to the adapter after each change, while ad-removal events
 * and ad load-state updates delete or trim ad items, deferring the trim while the page is visible.
 * Arguments are read in onCreate, the list is built in onCreateView, observers are registered in
 * onViewCreated, and loading starts in onVisibleFirst, with modules at least half on screen
 * reported once per position.
 */
package com.hihonor.android.totemweather.secondpage.fragment.allergy

import com.hihonor.android.totemweather.AppUtils
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.totemweather.AboutLifeIndexItem
import com.hihonor.android.totemweather.AdRequestParams
import com.hihonor.android.totemweather.AllergyAdviceItem
import com.hihonor.android.totemweather.AllergyDailyData
import com.hihonor.android.totemweather.AllergyGalleryItem
import com.hihonor.android.totemweather.AllergyHelper
import com.hihonor.android.totemweather.AllergyPollenItem
import com.hihonor.android.totemweather.AllergyVoteEvent
import com.hihonor.android.totemweather.ExposureManager
import com.hihonor.android.totemweather.ApiInfoCache
import com.hihonor.android.totemweather.SecondItemData
import com.hihonor.android.totemweather.DeviceEnv
import com.hihonor.android.totemweather.EventTracker
import com.hihonor.android.totemweather.LoadingState
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.NetworkError
import com.hihonor.android.totemweather.PolicyState
import com.hihonor.android.totemweather.Preconditions
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.SecondaryAdsItem
import com.hihonor.android.totemweather.SuccessUiState
import com.hihonor.android.totemweather.WeatherBaseHolder
import com.hihonor.android.totemweather.WeatherStateHelper
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.entity.WeatherInfo
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity
import com.hihonor.android.totemweather.secondpage.adapter.BottomSpacingItemDecoration
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter
import com.hihonor.android.totemweather.secondpage.bean.AllergyVoteBean
import com.hihonor.android.totemweather.secondpage.fragment.BaseFragment
import com.hihonor.android.totemweather.secondpage.viewmodel.AllergyDataViewModel
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageAdViewModel
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel
import com.hihonor.android.totemweather.view.AllergySuggestDialog
import com.hihonor.android.totemweather.viewmodel.NetworkViewModel
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView
import kotlin.Pair

/**
 * 过敏页签的基础Fragment，负责列表数据、广告插入与模块曝光上报
 */
abstract class AllergyBaseFragment : BaseFragment() {
    private var recyclerView: HwRecyclerView? = null
    private var progressBar: View? = null
    private var mAdapter: ContentFragmentAdapter<SecondItemData>? = null
    private var rootView: View? = null
    /**
     * Layout manager scroll state, saved under "recycler_state" in onSaveInstanceState and
     * reapplied in onViewCreated.
     */
    private var recyclerState: Parcelable? = null
    private var tabTag: String? = null
    /**
     * Starts as "" but can become null from the arguments; reportVisibleModules turns a null back
     * into "" before reporting.
     */
    private var secondTabTag: String? = ""
    /**
     * Set only at the end of onVisibleFirst; onDestroy writes the first-enter flag only when this
     * is true.
     */
    private var dataLoaded = false
    /**
     * Scoped to the activity, so its city/weather pair and ad load state are shared with other
     * fragments of the same activity.
     */
    private val weatherViewModel by lazy { ViewModelProvider(requireActivity())[SecondPageWeatherViewModel::class.java] }
    /**
     * Source list for the page, usually replaced by a new list rather than edited in place, then
     * pushed to the adapter; its indices are treated as adapter positions by the vote update, ad
     * removal and exposure reporting.
     */
    private var mData = mutableListOf<SecondItemData>()
    /**
     * Scoped to this fragment, unlike weatherViewModel, so each sub-tab has its own data and ad
     * state.
     */
    private val dataViewModel by lazy { ViewModelProvider(this)[AllergyDataViewModel::class.java] }
    private val adViewModel by lazy { ViewModelProvider(this)[SecondPageAdViewModel::class.java] }
    /**
     * Created in onViewCreated, so it is null before that and every use goes through a safe call.
     */
    private var networkViewModel: NetworkViewModel? = null

    // 标记是否有待处理的刷新操作
    private var pendingRefresh = false

    // 标记fragment是否对用户可见
    private var isVisibleToUser = false
    /**
     * Sub-tab that was preselected when the page opened; the suggest dialog is considered only
     * when it equals this fragment's secondTabTag.
     */
    private var secondSelectedTag: String? = ""
    /**
     * Maps an adapter position to the module name last reported there; a position is reported
     * again if a different module now sits at it.
     */
    private val mReportedModules = HashMap<Int, String>()

    /**
     * Called in onVisibleFirst before loading, even when no city or weather is available.
     */
    abstract fun prepareData()

    /**
     * Builds the base list for a successful load; ads are inserted into its result afterwards, and
     * tabs are stamped on every item.
     */
    abstract fun buildItems(
        cityInfo: CityInfo?, weatherInfo: WeatherInfo, bean: AllergyVoteBean?
    ): ArrayList<SecondItemData>

    /**
     * Passed to loadAllergyData to choose which allergy data is loaded.
     */
    abstract val allergyKey: String

    /**
     * A trim requested while the page was visible runs here, after the user has left, so ad items
     * do not disappear on screen; it is posted on the list view, so it is skipped when no view
     * exists.
     */
    override fun onInvisible() {
        super.onInvisible()
        isVisibleToUser = false
        // 清空已上报缓存，下次进入时重新上报
        mReportedModules.clear()

        // 检查是否有待处理的刷新操作
        if (pendingRefresh) {
            pendingRefresh = false
            // 延迟100ms执行刷新
            recyclerView?.postDelayed({
                // Re-reads the configured limit instead of reusing the value that set
                // pendingRefresh.
                refreshAdLimit()
            }, 100)
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Read by handleAdVisibility to decide between trimming now and deferring the trim.
        isVisibleToUser = true
    }

    override fun onVisibleFirst() {
        super.onVisibleFirst()
        // Read before markSuggestDialogShown below, so the check reflects earlier visits only.
        val shownSuggestTypes = AllergyHelper.getShownSuggestDialogTypes(secondTabTag)

        Logger2.d(TAG, "${this@AllergyBaseFragment.javaClass.simpleName}:loadData")
        // The live value is expected to be a Pair of CityInfo and WeatherInfo; if it is null, the
        // casts yield nulls and loading is skipped.
        val weatherInfoEvent = weatherViewModel.cityEventLive.value as Pair<*, *>?
        val cityInfo = weatherInfoEvent?.first as CityInfo?
        val info = weatherInfoEvent?.second as WeatherInfo?
        prepareData()
        if (cityInfo != null && info != null) {
            // Registered before loading starts so that every state the load emits reaches
            // handleUiState; the observer is tied to the view lifecycle.
            dataViewModel.voteEventLiveData.observe(viewLifecycleOwner) { state ->
                handleUiState(cityInfo, info, state as WeatherBaseHolder?)
            }
            // The last flag comes from SecondPageActivity.shouldInterceptTab and is false when the
            // fragment is detached.
            dataViewModel.loadAllergyData(
                info,
                cityInfo,
                allergyKey,
                tabTag,
                secondTabTag,
                adViewModel,
                activity != null && (activity as SecondPageActivity).shouldInterceptTab(tabTag, secondTabTag)
            )
        }
        val preSelectedTag = this.secondSelectedTag
        // The suggest dialog is considered only on the preselected sub-tab, and only if this type
        // was not already shown; the type is then marked shown whether or not a dialog appears.
        if (preSelectedTag != null && secondTabTag == preSelectedTag && !shownSuggestTypes.contains(secondTabTag)) {
            val isTypeNeedDialog =
                !TextUtils.isEmpty(secondTabTag) && AllergyHelper.getSwitchableTypes().contains(
                    secondTabTag
                )
            // For a switchable type whose switch state is anything but "1", the dialog is shown;
            // with "1" nothing is shown, but the type is still marked.
            if (isTypeNeedDialog && "1" != AllergyHelper.getSwitchState(secondTabTag)) {
                val dialog = AllergySuggestDialog()
                // Added as a lifecycle observer so the dialog receives this fragment's lifecycle
                // events.
                lifecycle.addObserver(dialog)
                dialog.setCityName(secondTabTag)
                dialog.setCallback(CallbackActivityTask(getActivity()))
                dialog.show(getActivity())
            }
            AllergyHelper.markSuggestDialogShown(secondTabTag)
        }
        dataLoaded = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-shows any network dialog already open so it is laid out for the new configuration;
        // nothing happens when detached or before onViewCreated.
        activity?.let { activity -> networkViewModel?.showExistingDialog(activity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restored here and applied later in onViewCreated, once the list view exists.
            recyclerState = savedInstanceState.getParcelable("recycler_state")
        }
        tabTag = arguments?.getString("tab_tag")
        secondTabTag = arguments?.getString("second_tab_tag")
        secondSelectedTag = arguments?.getString("second_selected_tag")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.secondpage_base_fragment, container, false)
        recyclerView = rootView!!.findViewById(R.id.second_page_recyclerview)
        progressBar = rootView!!.findViewById(R.id.second_page_progressbar)
        recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        // mData is reassigned later, so updates go through setDataAndRefreshView or
        // removePositionAndRefresh rather than through the list handed over here.
        mAdapter = ContentFragmentAdapter(requireActivity(), mData, tabTag, recyclerView)
        mAdapter?.setOwner(this)
        recyclerView?.adapter = mAdapter

        //底部增加16dp间距
        val spaceBottom = AppUtils.dpToPx(requireActivity(), 16.0f)
        recyclerView?.addItemDecoration(BottomSpacingItemDecoration(spaceBottom))

        // 监听适配器数据刷新完成事件，延迟上报元服务模块可见性
        mAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // RecyclerView calls onChanged for whole-data refreshes, not for item-level
            // notifications such as the vote update's notifyItemChanged; the 500ms delay lets the
            // new layout settle before visibility is measured.
            override fun onChanged() {
                super.onChanged()
                // 数据刷新完成后延迟500ms上报可见模块
                recyclerView?.postDelayed({
                    reportVisibleModules(recyclerView)
                }, 500)
            }
        })

        // 添加滚动监听器
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting happens only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleModules(this@AllergyBaseFragment.recyclerView)
                }
            }
        })
        val listView = recyclerView
        // Horizontal padding is set only when DeviceEnv.enabled: 48dp each side on tablets, 0 on
        // non-foldable devices and 8dp on foldables; otherwise the layout's own padding stays.
        if (listView != null && DeviceEnv.enabled) {
            val startPadding: Int
            val endPadding: Int
            if (DeviceEnv.isTablet && DeviceEnv.enabled) {
                startPadding = resources.getDimension(R.dimen.dimen_48dp).toInt()
                endPadding = resources.getDimension(R.dimen.dimen_48dp).toInt()
            } else if (!PolicyState.getInstance().isFoldable() || !DeviceEnv.enabled) {
                startPadding = 0
                endPadding = 0
            } else {
                startPadding = resources.getDimension(R.dimen.dimen_8dp).toInt()
                endPadding = resources.getDimension(R.dimen.dimen_8dp).toInt()
            }
            listView.setPaddingRelative(
                startPadding, listView.paddingTop, endPadding, listView.paddingBottom
            )
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The first-enter flag is cleared only if data loading was started; the write is
        // synchronized on the class object so that fragment instances do not write it at the same
        // time.
        if (dataLoaded) {
            synchronized(AllergyBaseFragment::class) {
                EventTracker.putValue(
                    EventTracker.getDefaultInstrument(), "IS_FIRST_ENTER_ALLERGY", false
                )
            }
            Logger2.d(
                TAG, "${this@AllergyBaseFragment.javaClass.simpleName}: IS_FIRST_ENTER_ALLERGY = false"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Taken from the live layout manager; if the view is gone, null is stored.
        recyclerState = recyclerView?.layoutManager?.onSaveInstanceState()
        outState.putParcelable("recycler_state", recyclerState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (recyclerState != null) {
            // Reapplies the scroll position saved before recreation, after the adapter was
            // attached in onCreateView.
            recyclerView?.layoutManager?.onRestoreInstanceState(recyclerState)
        }
        networkViewModel = ViewModelProvider(this)[NetworkViewModel::class.java]
        // The ad load-state observer is used only for China ads; a failure to register it is
        // caught so that the view still comes up.
        if (Preconditions.isChinaAds()) {
            try {
                // The observer is bound to the view lifecycle. Errors during
                // registration are only logged.
                weatherViewModel.loadStateLive.observe(viewLifecycleOwner) { item ->
                    handleAdVisibility(item)
                }
            } catch (e: Exception) {
                Logger2.e(TAG, "")
            }
        }
        // Each emitted ads item is treated as a request to remove that item from this tab.
        adViewModel.adsData.observe(viewLifecycleOwner) { state ->
            removeAdItem(state as SecondItemData?)
        }
    }

    /**
     * 根据过敏项大分类信息获取详情分类信息
     *
     * @param friendlyType 过敏项大分类信息
     * @return 详情分类信息
     **/
    fun getAllergyIndexConfig(friendlyType: AllergyTypeInfo?): AllergyPollenItem? {
        // These config getters delegate to dataViewModel and do not read or change mData.
        return dataViewModel.getAllergyAdvice(friendlyType)
    }

    /**
     * 根据过敏项大分类信息获取列表配置信息
     *
     * @param allergyTypeInfo 过敏项大分类信息
     * @return 列表配置信息
     **/
    fun getAllergyPageConfig(allergyTypeInfo: AllergyTypeInfo?): AllergyGalleryItem? {
        return dataViewModel.getAllergyLevel(allergyTypeInfo)
    }

    fun getAllergyRecordConfig(allergyTypeInfo: AllergyTypeInfo?): AllergyDailyData? {
        return dataViewModel.buildAllergyDayList(allergyTypeInfo)
    }

    fun getAllergyTypeConfig(allergyTypeInfo: AllergyTypeInfo?): AllergyAdviceItem? {
        return dataViewModel.getAllergyDetail(allergyTypeInfo)
    }

    fun getAllergyEntity(allergyTypeInfo: AllergyTypeInfo?): AboutLifeIndexItem {
        // Passes the fragment's context, which is null while detached.
        return dataViewModel.buildAllergyIndex(context, allergyTypeInfo)
    }

    /**
     * Success rebuilds the whole list, the vote event patches one row, a network error opens a
     * dialog, and loading hides the list behind the progress bar.
     */
    private fun handleUiState(cityInfo: CityInfo, weatherInfo: WeatherInfo, ui: WeatherBaseHolder?) {
        when (ui) {
            is SuccessUiState -> {
                recyclerView?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
                // A fresh list from buildItems contains none of the earlier ads, so ads are
                // inserted again from the config each time.
                mData = buildItems(
                    cityInfo,
                    weatherInfo,
                    ui.voteBean
                ).toMutableList()
                // insertAdsBeanByConfig returns null when it adds nothing, so the elvis operator
                // keeps the list without ads.
                ui.secondaryAdsValue?.let { ads ->
                    mData = insertAdsBeanByConfig(ads, mData) ?: mData
                }
                // Tags are stamped after ad insertion so that ad items carry them too.
                mData.forEachIndexed { _, item ->
                    item.tabTag = tabTag
                    item.secondTabTag = secondTabTag
                }
                val dataSuccess = initDataToAdapter(tabTag, secondTabTag, "initData", mData)
                Logger2.d(
                    TAG,
                    "${this@AllergyBaseFragment.javaClass.simpleName}:initData success $dataSuccess"
                )
            }

            is AllergyVoteEvent -> {
                // Finds the first "allergy_vote" row and replaces it in both mData and the
                // adapter's list, then notifies with the KEY_UPDATE_VOTE_BEAN payload so the row
                // can rebind partially; if there is no such row or no bean, nothing changes.
                val index = mData.indexOfFirst { TextUtils.equals(it.modelName, "allergy_vote") }
                val bean = ui.voteBean
                if (index != -1 && bean != null) {
                    mData[index] = bean
                    mAdapter?.mDataList?.set(index, bean)
                    mAdapter?.let {
                        val bundle = Bundle()
                        bundle.putBoolean("KEY_UPDATE_VOTE_BEAN", true)
                        it.notifyItemChanged(index, bundle)
                    }
                }
            }

            is NetworkError -> {
                // The error dialog is shown only while attached to an activity.
                activity?.let { activity ->
                    networkViewModel?.showNetworkErrorDialog(activity, this)
                }
            }

            is LoadingState -> {
                recyclerView?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
            }
        }
    }

    private fun initDataToAdapter(
        tabTag: String?, secondTabTag: String?, from: String, list: MutableList<SecondItemData>
    ): Boolean {
        var success = false
        // An empty list leaves the adapter as it was and returns false; otherwise a copy made with
        // toList is handed over, so later changes to mData do not reach the adapter unseen.
        if (list.isNotEmpty()) {
            Logger2.d(
                TAG,
                "mTabTag: $tabTag-$secondTabTag--initDataToAdapter--from:" + from + ", mData：" + list.size
            )
            val adapter = mAdapter as ContentFragmentAdapter<SecondItemData>
            adapter.setDataAndRefreshView(list.toList() as List<SecondItemData>)
            success = true
        }
        return success
    }

    /**
     * Returns a new list only if at least one ad was inserted. It returns null when the config is
     * null, the list is empty, the list already holds an ad, or no insertion succeeded, and the
     * input list is never modified.
     */
    private fun insertAdsBeanByConfig(
        adsConfigValue: SecondaryAdsValue?, o: MutableList<SecondItemData>
    ): MutableList<SecondItemData>? {
        if (adsConfigValue == null) {
            Logger2.w(TAG, "insertAdsBeanByConfig--adsConfigValue is null ")
            return null
        }
        var result: MutableList<SecondItemData>? = null
        if (o.isNotEmpty()) {
            val secondaryAdsItem = o.firstOrNull { it is SecondaryAdsItem }
            if (secondaryAdsItem != null) {
                Logger2.d(TAG, "insertAdsBeanByConfig--has added adsBean = true, not need retry add ads")
                return null
            }
            val mData = ArrayList(o)
            var hasAddAdsData = false
            // Types and position strings are paired by index once nulls are dropped, and each
            // character of a position string is one index; types ["a","b"] with positions
            // ["13","5"] put type a at 1 and 3 and type b at 5.
            val newAdType = adsConfigValue.getAdsTypeArr()
            val newAdPos = adsConfigValue.getAdsPosArr()
            var mCurrentAdCount = 0
            // Cap on inserted ads; when the configured number is -1, the cap is the count of
            // position strings, for example 2 for ["13","5"].
            val confValue = if (WeatherStateHelper.getAdsInsertNum("2") == -1) {
                newAdPos?.size ?: 0
            } else {
                WeatherStateHelper.getAdsInsertNum("2")
            }
            newAdType?.filterNotNull()?.forEachIndexed { typeIndex, type ->
                newAdPos?.let { adPosArr ->
                    val strings = adPosArr.filterNotNull().getOrNull(typeIndex)
                    strings?.let { adPoss ->
                        val ig = adPoss.map { item: Char ->
                            AppUtils.stringToInt(-1, item.toString())
                        }
                        // Parsed values below zero are dropped, so only valid non-negative indices
                        // are used.
                        val insetIndex =
                            ig.filter { value: Int -> value >= 0 }
                        insetIndex.forEach { index ->
                            var shouldInsert = true
                            // An index past the end is clamped to an append, for example index 7
                            // on a 5-item list inserts at 5; earlier insertions shift later items,
                            // so each index refers to the list as it stands at that point.
                            val realIndex = if (index >= mData.size) {
                                mData.size
                            } else {
                                index
                            }
                            val curData = mData.getOrNull(index)
                            // Skips an index that already holds an ad for that same position.
                            if (curData is SecondaryAdsItem && TextUtils.equals(curData.adsValue.adPos, index.toString())) {
                                shouldInsert = false
                            }
                            if (shouldInsert && mCurrentAdCount < confValue) {
                                val secondaryAdsItem = SecondaryAdsItem(adsConfigValue.copy(adPos = index.toString(), adType = type))
                                secondaryAdsItem.adsValue.tabTag = this@AllergyBaseFragment.tabTag ?: ""
                                secondaryAdsItem.adsValue.secondTabTag = secondTabTag ?: ""
                                val adRequestParams = AdRequestParams(tabTag ?: "", secondTabTag ?: "", index.toString(), "insertAdsBeanByConfig")
                                // If the ad is already valid in adViewModel, no new item is
                                // inserted and code 12 is reported; otherwise request params are
                                // built, and their first entry must report success.
                                val adViewCache = adViewModel.isAdValid(adRequestParams, type)
                                if (!adViewCache) {
                                    val adRequestParam = adViewModel.buildAdParams(adRequestParams, type)
                                    if (adRequestParam.isEmpty() || !adRequestParam[0].isSuccess) {
                                        Logger2.d(TAG, "adsRequestAdViewCache null")
                                        val uid = ApiInfoCache.getCachedApiInfo()?.cpId ?: ""
                                        // Reports reason 11 when no cached cpId exists and reason
                                        // 5 otherwise.
                                        val id = if (TextUtils.isEmpty(uid)) 11 else 5
                                        AppUtils.reportAdsNotShow(2, id, adRequestParams.buildReportParams())
                                    } else {
                                        adViewModel.presetAdHeight(tabTag)
                                        mData.add(realIndex, secondaryAdsItem)
                                        // A tablet ad counts 2 against the cap, so a cap of 4
                                        // allows 2 ads on a tablet and 4 on a phone.
                                        mCurrentAdCount += if (DeviceEnv.isTablet) 2 else 1
                                        hasAddAdsData = true
                                    }
                                } else {
                                    AppUtils.reportAdsNotShow(2, 12, adRequestParams.buildReportParams())
                                }
                            }
                        }
                    }
                }
            }
            if (hasAddAdsData) {
                result = mData
            }
        } else {
            Logger2.w(TAG, "insertAdsBeanByConfig--mData empty ")
        }
        return result
    }

    private fun refreshAdLimit() {
        // Stops when the activity is gone or the view was never created; a limit of -1 means no
        // trim.
        if (!isActivityAlive || recyclerView == null) return
        val confValue = WeatherStateHelper.getAdsInsertNum("2")
        if (confValue != -1) {
            trimAdItems(confValue)
        }
    }

    private fun trimAdItems(limit: Int) {
        // A limit of 0 removes every ad, and the adapter is refreshed in every case that reaches
        // the end.
        if (limit == 0) {
            // limit=0时：移除所有广告
            mData = mData.filter { it !is SecondaryAdsItem }.toMutableList()
        } else {
            // 检查是否需要裁剪
            val adCount = mData.count { it is SecondaryAdsItem }

            // On a phone with limit 3 and 5 ads, the first 3 are kept. On a tablet with limit 4
            // and 3 ads, 6 > 4 triggers a trim: the first ad raises keptCount from 0 to 2, the
            // second from 2 to 4, and the third is dropped because 4 is not below 4.
            val shouldTrim = if (DeviceEnv.isTablet) {
                adCount * 2 > limit
            } else {
                adCount > limit
            }

            if (!shouldTrim) return

            // 保留前 limit 个广告
            var keptCount = 0
            mData = mData.filterTo(mutableListOf()) {
                if (it is SecondaryAdsItem) {
                    if (keptCount < limit) {
                        keptCount += if (DeviceEnv.isTablet) 2 else 1
                        true
                    } else false
                } else true
            }
        }
        val adapter = mAdapter as ContentFragmentAdapter<SecondItemData>
        adapter.setDataAndRefreshView(mData.toList() as List<SecondItemData>)
    }

    /**
     * 移除当前页签中对应的广告条目
     */
    private fun removeAdItem(item: SecondItemData?) {
        // Only ads stamped with this fragment's tabTag are removed; the last equal item is removed
        // from mData and the same position from the adapter.
        if (item is SecondaryAdsItem && item.adsValue.tabTag == tabTag) {
            val list = mData.toMutableList()
            val index = list.indexOfLast { it == item }
            if (index >= 0) {
                list.removeAt(index)
                mData = list
                mAdapter?.removePositionAndRefresh(index)
            }
        }
    }

    /**
     * The first value says an ad was added and the second is the limit. Nothing happens when the
     * list holds no ads; while hidden, the list is trimmed at once unless the limit is -1; while
     * visible, the trim waits for onInvisible.
     */
    private fun handleAdVisibility(state: Pair<Boolean, Int>) {
        val isAdded = state.first

        if (isAdded) {
            val hasAd = mData.any { it is SecondaryAdsItem }
            if (hasAd) {
                // 不可见时立即裁剪，可见时待失去可见后再刷新
                if (!isVisibleToUser) {
                    if (recyclerView != null && state.second != -1) {
                        trimAdItems(state.second)
                    }
                    return
                }
                pendingRefresh = true
            }
        }
    }

    /**
     * 上报当前可见的模块信息
     *
     * @param recyclerView 列表控件
     */
    fun reportVisibleModules(recyclerView: HwRecyclerView?) {
        // Without a LinearLayoutManager nothing is reported; when the list is empty, both
        // positions are -1 and the single lookup finds no view.
        val layoutManager =
            if (recyclerView?.layoutManager is LinearLayoutManager) recyclerView.layoutManager as LinearLayoutManager? else null
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: return
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // 遍历可见区域的所有条目
        for (i in firstVisiblePosition..lastVisiblePosition) {
            val itemView = layoutManager.findViewByPosition(i)
            if (itemView != null) {
                // An item counts as visible when its on-screen rect covers at least half its area;
                // a 1000x400 item (400000) showing 1000x150 (150000) falls short of 200000 and is
                // skipped.
                val itemArea = itemView.width * itemView.height

                // 可见面积不少于一半时视为可见
                val isVisible = if (itemArea != 0) {
                    // 获取可见区域矩形
                    val rect = Rect()
                    if (itemView.getLocalVisibleRect(rect)) {
                        // 计算可见区域面积
                        rect.width() * rect.height() >= itemArea / 2
                    } else {
                        false
                    }
                } else {
                    false
                }

                if (isVisible) {
                    // Positions beyond mData are skipped, since the report needs the item's module
                    // name.
                    if (i < mData.size) {
                        val item = mData[i]
                        // 检查是否已经上报过这个模块
                        if (!mReportedModules.containsKey(i) || !TextUtils.equals(
                                item.moduleName,
                                mReportedModules[i]
                            )
                        ) {
                            // 记录已上报的模块
                            mReportedModules[i] = item.moduleName
                            if (secondTabTag == null) {
                                // Normalized so that the report never receives a null sub-tab.
                                secondTabTag = ""
                            }

                            // 上报元服务模块可见性
                            ExposureManager.reportTabEmpty(
                                tabTag,
                                secondTabTag,
                                item.moduleName,
                                item.isEmptyView()
                            )
                        } else {
                            Logger2.d(
                                TAG,
                                this@AllergyBaseFragment::class.java.simpleName + " pos : " + i + " already report"
                            )
                        }
                    }
                    Logger2.d(
                        TAG,
                        this@AllergyBaseFragment::class.java.simpleName + " pos : " + i + " is more than 50% visible. " + tabTag + ", " + secondTabTag
                    )
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        private const val TAG = "AllergyBaseFragment"
    }
}
