/*
 * Hosts one second-page content tab: a RecyclerView list of SecondItemData with ad items spliced
 * in by configuration. Weather data comes in through onWeatherStateChanged, which has the subclass
 * build the list and then tries to bind it. Binding waits for dataReady. That flag is set when
 * this tab's ad configuration arrives in onAdsConfigChanged, or by a 600 ms fallback message on
 * the main-thread handler. The companion functions take the fragment as an argument and work
 * directly on its private state; this class always replaces items with a new list rather than
 * editing it. Visibility changes drive exposure reports for modules at least half on screen, and
 * they also apply deferred ad-limit updates.
 */
package com.hihonor.android.totemweather.secondpage.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.fsm.HwFoldScreenManagerEx
import com.hihonor.android.totemweather.ApiInfoCache
import com.hihonor.android.totemweather.AppRuntimeException
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.BaseWeatherTask
import com.hihonor.android.totemweather.DeviceEnv
import com.hihonor.android.totemweather.ForecastData
import com.hihonor.android.totemweather.FragmentRunnable
import com.hihonor.android.totemweather.LiveDataObserver3
import com.hihonor.android.totemweather.NetWorkErrorEntity
import com.hihonor.android.totemweather.ObserverAdapter
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.SecondItemData
import com.hihonor.android.totemweather.AdRequestParams
import com.hihonor.android.totemweather.ExposureManager
import kotlin.Lazy
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.Preconditions
import com.hihonor.android.totemweather.SecondaryAdsItem
import com.hihonor.android.totemweather.ViewModelSupplier
import com.hihonor.android.totemweather.WeatherStateHelper
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity
import com.hihonor.android.totemweather.secondpage.adapter.BottomSpacingItemDecoration
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageAdViewModel
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView
import java.util.ArrayList
import java.util.HashMap
import kotlin.Pair

/**
 * Subclasses supply the list contents through buildDataList. initBeforeView runs before the layout
 * is inflated, and initData runs just before the list is built.
 */
abstract class BaseContentFragment : BaseFragment() {

    /**
     * Created in onCreateView, so it stays null until the view exists; every use is null-safe for
     * that reason.
     */
    private var adapter: ContentFragmentAdapter<SecondItemData>? = null
    /**
     * Gate for setDataToAdapter. It is set only by handleRetryMessage (the fallback message 100)
     * or by onAdsConfigChanged for this tab, so the first bind attempt in onWeatherStateChanged
     * fails unless the ad config has already arrived.
     */
    private var dataReady: Boolean = false
    /**
     * Set once onWeatherStateChanged has handled a ForecastData. After that, observeViewModels no
     * longer registers the network-error observer.
     */
    private var dataRequested = false
    /**
     * The list shown by the adapter. Ad insertion, limiting and removal each assign a fresh list
     * here, and list positions are assumed to match adapter positions.
     */
    private var items: List<SecondItemData> = ArrayList()
    /**
     * Set by onAdsLimitChanged while the page is visible, so that trimming ads does not reshuffle
     * the list in front of the user. onInvisible consumes it.
     */
    private var pendingUpdate = false
    private var recyclerState: Parcelable? = null
    private var recyclerView: HwRecyclerView? = null
    private var rootView: View? = null
    private var isPageVisible = false
    /**
     * Maps an adapter position to the moduleName last reported there, so each position is reported
     * once per visible period unless its module changes.
     */
    private val reportedPositions = HashMap<Int, String>()
    /**
     * Normalised from null to "" when exposures are reported; elsewhere null is passed as "" into
     * AdRequestParams.
     */
    private var secondTabTag: String? = ""
    protected var tabTag: String? = null
        private set
    private val weatherViewModel: Lazy<SecondPageWeatherViewModel> = lazy {
        ViewModelSupplier(this, 0).invoke() as SecondPageWeatherViewModel
    }
    private val adViewModelLazy: Lazy<SecondPageAdViewModel> = lazy {
        ViewModelSupplier(this, 1).invoke() as SecondPageAdViewModel
    }
    /**
     * Runs on the main looper. Its callback only handles message 100, the delayed retry of the
     * first bind.
     */
    private val handler = Handler(Looper.getMainLooper()) { handleRetryMessage(this, it) }

    abstract fun buildDataList(weatherEntity: ForecastData): List<SecondItemData>

    abstract fun initData()

    abstract fun initBeforeView()

    private fun adViewModel(): SecondPageAdViewModel = adViewModelLazy.value

    /**
     * Binds items to the adapter and returns false when the list is empty, dataReady is false, or
     * the adapter does not exist yet. Callers use that result to decide whether to schedule a
     * retry. Any pending retry message is cancelled first. When an ad config is cached for this
     * tab, ads are inserted without per-item notifications, because the whole list is pushed to
     * the adapter afterwards.
     */
    private fun setDataToAdapter(from: String): Boolean {
        if (items.isEmpty()) {
            return false
        }
        if (!dataReady) {
            return false
        }
        if (adapter == null) {
            Logger2.d(
                "BaseContentFragment",
                "initDataToAdapter==mTabTag: $tabTag-$secondTabTag--from:$from, mAdapter = null"
            )
            return false
        }
        handler.removeMessages(100)
        val adsSet = SecondaryAdsManager.checkAndGetAdsConfigCache(
            AdRequestParams(tabTag ?: "", secondTabTag ?: "", from = from),
            true
        )
        if (adsSet != null) {
            // insertAdsBean returns null when it inserted nothing, so the current list is kept in
            // that case.
            items = insertAdsBean(items, adsSet, false) ?: items
            onAdsChanged(false)
        }

        Logger2.d("BaseContentFragment", "mTabTag: $tabTag-$secondTabTag--initDataToAdapter--from:$from, mData：${items.size}")
        adapter?.setDataAndRefreshView(items)
        return true
    }

    /**
     * Returns a copy of mData with ad items inserted, or null when nothing was inserted. It bails
     * out when the config is for another tab, when the activity reports via shouldInterceptTab
     * returning false, when the list is empty, or when the list already holds any ad item. With
     * notify true, each insertion is also pushed to the adapter by position, for a list that is
     * already displayed.
     */
    private fun insertAdsBean(
        mData: List<SecondItemData>,
        values: SecondaryAdsValue,
        notify: Boolean
    ): ArrayList<SecondItemData>? {
        if (values.tabTag != tabTag) {
            return null
        }

        Logger2.d(
            "BaseContentFragment",
            "insertAdsBeanByConfig-check-start-tabTag:$tabTag-$secondTabTag "
        )
        if (activity != null && !(activity as SecondPageActivity).shouldInterceptTab(tabTag, secondTabTag)) {
            Logger2.d(
                "BaseContentFragment",
                "insertAdsBeanByConfig-getIsNotShowAD: true tabTag:$tabTag-$secondTabTag"
            )
            AppUtils.reportAdsNotShow(2, 2, tabTag)
            return null
        }
        if (mData.isEmpty()) {
            Logger2.e("BaseContentFragment", "insertAdsBeanByConfig--mData empty ")
            return null
        }

        if (mData.any { it is SecondaryAdsItem }) {
            Logger2.d("BaseContentFragment", "insertAdsBeanByConfig--has added adsBean = true, not need retry add ads")
            return null
        }
        // Works on a copy, so the caller's list is not touched when insertion fails part way.
        val updatedItems = ArrayList(mData)

        var hasInsertedAny = false
        val adsType: List<String?>? = values.getAdsTypeArr()
        val adsPosArr: List<String?>? = values.getAdsPosArr()
        var adCount = 0
        // An insert limit of -1 falls back to the number of configured position strings, null
        // entries included. For example, three position strings with a limit of -1 give maxAdCount
        // 3.
        val maxAdCount =
            if (WeatherStateHelper.getAdsInsertNum("2") == -1) adsPosArr?.size ?: 0
            else WeatherStateHelper.getAdsInsertNum("2")

        // Ad types and position strings are paired by index after nulls are dropped from each.
        // Each character of a position string is parsed as one position, and unparseable
        // characters become -1 and are dropped, so "14" yields positions 1 and 4.
        adsType?.filterNotNull()?.forEachIndexed { index, type ->
            adsPosArr?.filterNotNull()?.getOrNull(index)?.let { adsPositionStr ->
                val convertedPositions = adsPositionStr.map { position ->
                    AppUtils.stringToInt(-1, position.toString())
                }.filter { position ->
                    position >= 0
                }

                // Positions are applied to the growing list in order, so each later position
                // counts the ads already inserted. For example, positions 1 and 4 on a 5-item list
                // insert at 1 (size 6), then at 4.
                convertedPositions.forEach { adsPosition ->
                    val insertIndex = minOf(adsPosition, updatedItems.size)
                    // Skips a slot that already holds an ad, so a repeated position does not stack
                    // two ads.
                    if (updatedItems.getOrNull(adsPosition) !is SecondaryAdsItem){
                        if(adCount < maxAdCount){
                            val adsBean = SecondaryAdsItem(
                                values.copy(adPos = adsPosition.toString(), adType = type)
                            ).apply {
                                this.adsValue.tabTag = this@BaseContentFragment.tabTag ?: ""
                                this.adsValue.secondTabTag = this@BaseContentFragment.secondTabTag ?: ""
                            }

                            val adsConfig = AdRequestParams(tabTag ?: "", secondTabTag ?: "", adsPosition.toString(),
                                from = "insertAdsBeanByConfig")

                            // When a request for the same tag is already in flight, nothing is
                            // inserted and not-shown reason 12 is reported.
                            if (!SecondaryAdsManager.getRequestingTags().containsKey(adsConfig.requestTag())){
                                val cacheResultList = adViewModel().buildAdParams(adsConfig, type)
                                // The ad is inserted only when the first cached build result
                                // succeeded. Otherwise a not-shown report is sent with reason 11
                                // when no cpId is cached, or reason 5 when one is.
                                if (cacheResultList.isNotEmpty() && cacheResultList[0].isSuccess()){
                                    adViewModel().presetAdHeight(tabTag)
                                    updatedItems.add(insertIndex, adsBean)
                                    // On tablets each ad counts as two toward maxAdCount. A limit
                                    // of 4 therefore allows two ads on a tablet and four on a
                                    // phone.
                                    adCount += if (DeviceEnv.isTablet) 2 else 1
                                    hasInsertedAny = true
                                    if (notify) adapter?.insertPositionAndRefresh(insertIndex, adsBean)
                                }else{
                                    Logger2.d("BaseContentFragment", "adsRequestAdViewCache null")
                                    val apiInfo = ApiInfoCache.getApiInfo()
                                    val cpId = apiInfo?.cpId ?: ""
                                    AppUtils.reportAdsNotShow(
                                        2,
                                        if (TextUtils.isEmpty(cpId)) 11 else 5,
                                        adsConfig.tabTag
                                    )
                                }
                            }else{
                                AppUtils.reportAdsNotShow(2, 12, adsConfig.tabTag)
                            }
                        }
                    }
                }
            }
        }
        return if (hasInsertedAny) updatedItems else null
    }

    /**
     * Hook for subclasses: the argument is false after ads are inserted and true after an ad item
     * is removed.
     */
    open fun onAdsChanged(visible: Boolean) {
    }

    /**
     * A maxCount of 0 removes every ad. Otherwise ads are kept in list order while the running
     * count is below maxCount, with tablet ads counting 2. A list already within the limit returns
     * early without a refresh. For example, on a tablet with maxCount 3 and three ads: ad one is
     * kept (0<3, count 2), ad two is kept (2<3, count 4), and ad three is dropped.
     */
    private fun limitAdsCount(maxCount: Int) {
        if (maxCount == 0) {
            items = items.filter { it !is SecondaryAdsItem }.toList()
        } else {
            val validAdsCount = items.count { it is SecondaryAdsItem }
            val totalCount = if (DeviceEnv.isTablet) validAdsCount * 2 else validAdsCount
            if (totalCount <= maxCount) {
                return
            }
            var currentAdsCount = 0
            val filteredList = mutableListOf<SecondItemData>()
            items.forEach { item ->
                val isAdsBean = item is SecondaryAdsItem
                if (!isAdsBean || currentAdsCount < maxCount) {
                    filteredList.add(item)
                    if (isAdsBean) {
                        currentAdsCount += if (DeviceEnv.isTablet) 2 else 1
                    }
                }
            }
            items = filteredList
        }
        adapter?.setDataAndRefreshView(items)
    }

    /**
     * The network-error observer is registered only until weather data has been handled; the ad
     * loading, ad data and weather load-state observers are registered on every call. All of them
     * are bound to viewLifecycleOwner, so they are removed with the view.
     */
    fun observeViewModels() {
        Logger2.d("BaseContentFragment", "${javaClass.simpleName}:loadData")
        if (!dataRequested) {
            weatherViewModel.value.networkErrorLive
                .observe(
                    viewLifecycleOwner,
                    ObserverAdapter(
                        9,
                        LiveDataObserver3(
                            this,
                            0
                        )
                    )
                )
        }
        adViewModel().loadingState
            .observe(
                viewLifecycleOwner,
                ObserverAdapter(
                    10,
                    LiveDataObserver3(
                        this,
                        1
                    )
                )
            )
        adViewModel().adsData
            .observe(
                viewLifecycleOwner,
                ObserverAdapter(
                    11,
                    LiveDataObserver3(
                        this,
                        2
                    )
                )
            )
        weatherViewModel.value.loadStateLive
            .observe(
                viewLifecycleOwner,
                ObserverAdapter(
                    12,
                    LiveDataObserver3(
                        this,
                        3
                    )
                )
            )
    }

    /**
     * Air-quality tabs skip observeViewModels in onViewCreated.
     */
    open fun isAirQualityTab(): Boolean {
        return this is AirQualityFragment
    }

    fun hasAds(): Boolean {
        return items.any { it is SecondaryAdsItem }
    }

    /**
     * Clearing reportedPositions makes the next visible period report exposures again. An ad limit
     * deferred while visible is run 100 ms after the page is hidden.
     */
    override fun onInvisible() {
        super.onInvisible()
        isPageVisible = false
        reportedPositions.clear()
        adapter?.fragmentInVisible()
        if (pendingUpdate) {
            pendingUpdate = false
            recyclerView?.postDelayed(FragmentRunnable(this, 1), 100)
        }
    }

    /**
     * The delayed runnable is posted only when the adapter already holds items.
     */
    override fun onVisible() {
        super.onVisible()
        isPageVisible = true
        adapter?.fragmentVisible(tabTag)
        if ((adapter?.itemCount ?: 0) > 0) {
            recyclerView?.postDelayed(FragmentRunnable(this, 0), 500)
        }
    }

    /**
     * Restores the layout manager state saved by onSaveInstanceState under the same key, and reads
     * both tab tags from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            recyclerState = savedInstanceState.getParcelable("recycler_state")
        }
        tabTag = arguments?.getString("tab_tag")
        secondTabTag = arguments?.getString("second_tab_tag")
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Called before inflation, so subclasses can prepare state that the adapter or layout
        // needs.
        initBeforeView()
        rootView = inflater.inflate(R.layout.secondpage_base_fragment, container, false)
        val mRecyclerView = rootView?.findViewById<HwRecyclerView>(R.id.second_page_recyclerview)
        recyclerView = mRecyclerView
        recyclerView?.let { recyclerView ->
            LinearLayoutManager(requireActivity()).apply {
                recyclerView.layoutManager = this
            }
        }

        // The adapter starts with the current items list, which is usually still empty; data is
        // later pushed through setDataAndRefreshView.
        adapter = ContentFragmentAdapter<SecondItemData>(requireActivity(), items, tabTag, recyclerView)
        adapter?.setOwner(this)
        recyclerView?.let { recyclerView ->
            adapter?.let { recyclerView.adapter = it }
        }
        val dpToPx = AppUtils.dpToPx(requireActivity(), 16.0f)
        recyclerView?.let {recyclerView ->
            recyclerView.addItemDecoration(BottomSpacingItemDecoration(dpToPx))
        }
        // 注册 AdapterDataObserver
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Each whole-list change posts a runnable 500 ms later on the RecyclerView.
                recyclerView?.postDelayed(FragmentRunnable(this@BaseContentFragment, 2), 500)
            }
        })

        // 添加滚动监听，滑动停止时上报
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exposure is reported only once scrolling stops, not on each scroll frame.
                    reportVisibleModules(this@BaseContentFragment.recyclerView)
                }
            }
        })

        // Padding is changed only when DeviceEnv.enabled. Tablets are checked first and get 48dp
        // on both sides, so a foldable tablet takes the tablet value; foldables get 8dp, and all
        // other devices get 0. Top and bottom padding are kept.
        recyclerView?.takeIf { DeviceEnv.enabled }?.let { recyclerView ->
            val paddingStart: Int
            val paddingEnd: Int
            when {
                DeviceEnv.isTablet && DeviceEnv.enabled -> {
                    paddingStart = resources.getDimension(R.dimen.dimen_48dp).toInt()
                    paddingEnd = resources.getDimension(R.dimen.dimen_48dp).toInt()
                }

                HwFoldScreenManagerEx.isFoldable() && DeviceEnv.enabled -> {
                    paddingStart = resources.getDimension(R.dimen.dimen_8dp).toInt()
                    paddingEnd = resources.getDimension(R.dimen.dimen_8dp).toInt()
                }

                else -> {
                    paddingStart = DEFAULT_FLAG
                    paddingEnd = DEFAULT_FLAG

                }
            }
            recyclerView.setPaddingRelative(
                paddingStart,
                recyclerView.paddingTop,
                paddingEnd,
                recyclerView.paddingBottom
            )
        }


        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending retry so the handler does not bind into a destroyed fragment.
        handler.removeMessages(100)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The retry would otherwise try to bind to the adapter of a view that no longer exists.
        handler.removeMessages(100)
    }

    final override fun onResume() {
        super.onResume()
        // Only day-forecast and moon-phase tabs forward lifecycle to the adapter.
        if (this is DayForecastFragment || this is MoonPhaseFragment) {
            adapter?.onResume()
            return
        }
    }

    /**
     * Saves the layout manager state under "recycler_state", which onCreate reads back. With no
     * RecyclerView, a null state is stored.
     */
    final override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        recyclerState = recyclerView?.let { recyclerView ->
            recyclerView.layoutManager?.takeIf {
                recyclerView != null
            }?.onSaveInstanceState()
        }
        savedInstanceState.putParcelable("recycler_state", recyclerState)
    }

    final override fun onStop() {
        super.onStop()
        if (this is DayForecastFragment || this is MoonPhaseFragment) {
            adapter?.onStop()
            return
        }
    }

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scroll position saved earlier is restored into the new layout manager once the view
        // exists.
        recyclerState?.let { state ->
            recyclerView?.takeIf { recyclerView ->
                if (recyclerView != null) {
                    recyclerView.layoutManager?.onRestoreInstanceState(state)
                    return@let true
                }
                return@let false
            }
        }

        if (!isAirQualityTab()) {
            observeViewModels()
        }
        // The ad-loaded observer is registered only when Preconditions.isChinaAds() holds.
        if (Preconditions.isChinaAds()) {
            adViewModel().adLoaded.observe(
                viewLifecycleOwner,
                ObserverAdapter(
                    13,
                    LiveDataObserver3(
                        this,
                        4
                    )
                )
            )
        }
    }

    /**
     * Reports each item whose view shows at least half its area. A view with zero area, or one
     * with no local visible rect, never counts. For example, a 1080x400 view (432000 px) with
     * 1080x250 visible (270000 px) passes, because 270000 ≥ 216000.
     */
    fun reportVisibleModules(recyclerView: HwRecyclerView?) {
        val layoutMgr = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItem = layoutMgr.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutMgr.findLastVisibleItemPosition()
        for (pos in firstVisibleItem..lastVisibleItem) {
            val childView = layoutMgr.findViewByPosition(pos) ?: continue
            val viewArea = childView.width * childView.height
            val isMoreThanHalfVisible = if (viewArea != 0) {
                val visibleRect = Rect()
                if (childView.getLocalVisibleRect(visibleRect)) {
                    val visibleArea = visibleRect.width() * visibleRect.height()
                    visibleArea >= viewArea / 2
                } else {
                    false
                }
            } else {
                false
            }

            if (isMoreThanHalfVisible) {
                // Positions beyond items are skipped, which covers the adapter and list being
                // briefly out of step.
                if (pos < items.size) {
                    val item = items[pos]
                    // 检查该位置是否已经上报过相同的moduleName
                    if (reportedPositions.containsKey(pos)) {
                        val reportedModuleName = reportedPositions[pos]
                        if (!TextUtils.equals(item.moduleName, reportedModuleName)) {
                            reportedPositions[pos] = item.moduleName
                            if (secondTabTag == null) {
                                secondTabTag = ""
                            }
                            ExposureManager.reportTabEmpty(
                                tabTag,
                                secondTabTag,
                                item.moduleName,
                                item.isEmptyView()
                            )
                        } else {
                            Logger2.d(
                                "BaseContentFragment",
                                "${javaClass.simpleName} pos : $pos already report"
                            )
                        }
                    } else {
                        reportedPositions[pos] = item.moduleName
                        if (secondTabTag == null) {
                            secondTabTag = ""
                        }
                        ExposureManager.reportTabEmpty(
                            tabTag,
                            secondTabTag,
                            item.moduleName,
                            item.isEmptyView()
                        )
                    }
                }
                Logger2.d(
                    "BaseContentFragment",
                    "${javaClass.simpleName} pos : $pos is more than 50% visible. $tabTag, $secondTabTag"
                )
            }
        }
    }

    fun getAdViewModel(): SecondPageAdViewModel {
        return adViewModel()
    }

    fun getAdapter(): ContentFragmentAdapter<SecondItemData>? {
        return adapter
    }

    fun getDataList(): List<SecondItemData> {
        return items
    }

    protected fun getSecondTabTag(): String? {
        return secondTabTag
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun handleRetryMessage(baseContentFragment: BaseContentFragment, message: Message): Boolean {
            if (message.what == 100) {
                baseContentFragment.dataReady = true
                baseContentFragment.setDataToAdapter("Handler")
                return true
            }
            return false
        }

        @JvmStatic
        fun onAdsConfigChanged(baseContentFragment: BaseContentFragment, values: SecondaryAdsValue?) {
            val tabTag = baseContentFragment.tabTag
            val str = baseContentFragment.getSecondTabTag()
            Logger2.d("BaseContentFragment", "=onLiveDate===mTabTag: $tabTag-$str, liveTab${values?.tabTag}")
            if (values?.tabTag == baseContentFragment.tabTag) {
                baseContentFragment.handler.removeMessages(100)
                baseContentFragment.dataReady = true
                if ((baseContentFragment.adapter?.itemCount ?: 0) > 0) {
                    SecondaryAdsManager
                        .checkAndGetAdsConfigCache(
                            AdRequestParams(baseContentFragment.tabTag ?: "", baseContentFragment.secondTabTag ?: "",
                            ), true)?.let { adsSet ->
                            baseContentFragment.items = baseContentFragment.insertAdsBean(baseContentFragment.items, adsSet, true) ?: baseContentFragment.items
                            baseContentFragment.onAdsChanged(false)
                        }
                } else {
                    baseContentFragment.setDataToAdapter("onLiveData")
                }
            }
        }

        @JvmStatic
        fun onAdItemRemoved(baseContentFragment: BaseContentFragment, uIModel: SecondItemData?) {
            if (uIModel is SecondaryAdsItem) {
                if (uIModel.adsValue.tabTag == baseContentFragment.tabTag) {
                    val mutableList = baseContentFragment.items.toMutableList()
                    val lastIndexOf = mutableList.lastIndexOf(uIModel as SecondItemData)
                    val position = if (lastIndexOf >= 0) lastIndexOf else -1
                    if (position >= 0) {
                        mutableList.removeAt(position)
                        baseContentFragment.items = mutableList
                        baseContentFragment.adapter?.removePositionAndRefresh(position)
                        baseContentFragment.onAdsChanged(true)
                    }
                }
            }
        }

        @JvmStatic
        fun applyAdsLimit(it: BaseContentFragment) {
            if (it.isUserVisible() && it.recyclerView != null) {
                val count = WeatherStateHelper.getAdsInsertNum("2")
                if (count != -1) {
                    it.limitAdsCount(count)
                }
            }
        }

        @JvmStatic
        fun onWeatherStateChanged(it: BaseContentFragment, weatherEntity: BaseWeatherTask?) {
            if (weatherEntity !is ForecastData) {
                if (weatherEntity is NetWorkErrorEntity) {
                    Logger2.e("BaseContentFragment", "loadData WeatherDataState.NetWorkError")
                    return
                } else {
                    throw AppRuntimeException()
                }
            }

            if (it.activity != null
                && (it.activity as? SecondPageActivity)?.shouldInterceptTab(it.tabTag, it.secondTabTag) == false
            ) {
                Logger2.d(
                    "BaseContentFragment",
                    "loadAds : getIsNotShowAD: true tabTag:${it.tabTag}-${it.secondTabTag}"
                )
            } else {
                val isVisible = it.isUserVisible()
                val adsCoCount = SecondaryAdsManager.idleSize
                Logger2.d(
                    "BaseContentFragment",
                    "${it.javaClass.simpleName}--loadAds- from: loadData-init, tabTag: ${it.tabTag}-" +
                            "${it.secondTabTag}, " +
                            " modelSize: ${it.items.size} , fmVisible: $isVisible, adsIdleSIze: $adsCoCount"
                )
                if (!WeatherStateHelper.canShowAds("2")) {
                    Logger2.d("BaseContentFragment", "loadAds cancel because of ads should not show")
                } else if (!TextUtils.isEmpty(it.tabTag)) {
                    it.adViewModel().loadAd(
                        AdRequestParams(
                            tabTag = it.tabTag ?: "", secondTabTag = it.secondTabTag ?: "",
                            from = "loadData-init"
                        )
                    )
                }
            }
            // Marked before building, so later observeViewModels calls skip the network-error
            // observer.
            it.dataRequested = true
            it.initData()
            it.items = it.buildDataList(weatherEntity)
            // Every item is stamped with both tab tags, because the adapter and exposure reports
            // read them from the items.
            it.items.forEachIndexed { _, obj ->
                obj.tabTag = it.tabTag
                obj.secondTabTag = it.secondTabTag
            }
            // The first bind usually fails because dataReady is still false. Message 100 then
            // binds after 600 ms unless onAdsConfigChanged arrives first and binds sooner.
            // Removing the message first keeps only one retry pending.
            if (!it.setDataToAdapter("initData")) {
                // retry later; the handler marks the data as ready before binding
                it.handler.removeMessages(100)
                it.handler.sendEmptyMessageDelayed(100, 600)
            }
        }

        @JvmStatic
        fun onAdsLimitChanged(it: BaseContentFragment, pair: Pair<Boolean, Int>) {
            if (pair.first) {
                if (it.items.any { item -> item is SecondaryAdsItem }) {
                    if (!it.isPageVisible) {
                        if (it.recyclerView != null) it.limitAdsCount(pair.second)
                    } else {
                        it.pendingUpdate = true
                    }
                }
            }
        }

        @JvmStatic
        fun reportCurrentModules(baseContentFragment: BaseContentFragment) {
            baseContentFragment.reportVisibleModules(baseContentFragment.recyclerView)
        }

        @JvmStatic
        fun onAdsLoaded(it: BaseContentFragment, isAdsLoaded: Boolean?) {
            if (isAdsLoaded == true) it.adapter?.insertAdSucc()
        }

        @JvmStatic
        fun recyclerViewOf(it: BaseContentFragment): HwRecyclerView? {
            return it.recyclerView
        }
    }
}
