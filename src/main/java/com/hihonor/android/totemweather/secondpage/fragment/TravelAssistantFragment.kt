/*
 * Drives a travel-assistant tab that compares weather between an origin and a destination city on
 * chosen dates. The user picks cities through launched search screens and dates through date-pick
 * dialogs. Each pick is pushed into a fragment-scoped WeatherInfoDataViewModel together with the
 * list adapter. The view model's observable list of module cards is de-duplicated and shown in the
 * RecyclerView. A search first checks the network through NetworkViewModel, and the isLoading flag
 * blocks every selection while a search is in flight. Module cards that are at least half on
 * screen are reported once per position as exposure events.
 */
package com.hihonor.android.totemweather.secondpage.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.fsm.HwFoldScreenManagerEx
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.SecondItemData
import com.hihonor.android.totemweather.DatabaseHelper
import com.hihonor.android.totemweather.DateUtils2
import com.hihonor.android.totemweather.DesWeatherRepository
import com.hihonor.android.totemweather.DeviceEnv
import com.hihonor.android.totemweather.LoadState
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.OriginWeatherInfoUseCase
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.Resource2
import com.hihonor.android.totemweather.ExposureManager
import com.hihonor.android.totemweather.IndexBeanFactory
import com.hihonor.android.totemweather.PreferenceStore
import com.hihonor.android.totemweather.WeatherApplication
import com.hihonor.android.totemweather.WeatherCallback
import com.hihonor.android.totemweather.WeatherUtil
import com.hihonor.android.totemweather.entity.CityInfo
import com.hihonor.android.totemweather.secondpage.adapter.BottomSpacingItemDecoration
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel
import com.hihonor.android.totemweather.utils.datepick.WeatherDatePickBuilder
import com.hihonor.android.totemweather.viewmodel.NetworkViewModel
import com.hihonor.android.totemweather.viewmodel.WeatherInfoDataViewModel
import com.hihonor.android.totemweather.viewmodel.WeatherViewModelFactory
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView
import java.util.HashMap
import java.util.TimeZone
import kotlin.Pair

class TravelAssistantFragment : BaseFragment(), WeatherCallback {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read from the "tab_tag" argument in onCreate. It is passed to the adapter, stamped on every
     * loaded item and sent with each exposure report.
     */
    private var tabTag: String? = null
    /**
     * Replaced wholesale by onModulesLoaded rather than mutated, so the adapter built in
     * onCreateView starts with this empty list and only sees later data through
     * setDataAndRefreshView. reportVisibleModules indexes into this list by adapter position.
     */
    private var dataList = ArrayList<SecondItemData>()
    private var adapter: ContentFragmentAdapter<SecondItemData>? = null
    private var recyclerView: HwRecyclerView? = null
    private var rootView: View? = null
    /**
     * Layout-manager state kept across recreation. onCreate restores it from the saved Bundle,
     * onSaveInstanceState refreshes it and onViewCreated applies it to the new layout manager.
     */
    private var recyclerState: Parcelable? = null
    /**
     * Starts as "" but can become null when the "second_tab_tag" argument is missing.
     * reportVisibleModules turns null back into "" before reporting.
     */
    private var secondTabTag: String? = ""

    /**
     * Scoped to the activity, so its cityEventLive can be fed by other components of the same
     * activity. That is where onCityChanged gets the city that triggers a load.
     */
    private val secondPageViewModelLazy: Lazy<SecondPageWeatherViewModel> =
        lazy {
            ViewModelProvider(requireActivity()).get(SecondPageWeatherViewModel::class.java)
        }

    private val desCityStore = DatabaseHelper()
    private val oriCityStore = DatabaseHelper()
    private val recordStore = DesWeatherRepository()
    private val timeCache = OriginWeatherInfoUseCase()
    private val cityCache = WeatherUtil()

    /**
     * Scoped to this fragment. The factory and its stores are only used when the view model is
     * first created; after a configuration change the ViewModelProvider returns the existing
     * instance and ignores the new factory.
     */
    private val weatherViewModelLazy: Lazy<WeatherInfoDataViewModel> =
        lazy {
            val factory =
                WeatherViewModelFactory(
                    WeatherApplication.getInstance(),
                    desCityStore,
                    oriCityStore,
                    cityCache,
                    recordStore,
                    timeCache,
                )
            ViewModelProvider(this, factory).get(WeatherInfoDataViewModel::class.java)
        }

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to run
     * before the fragment reaches STARTED. The result is accepted only on RESULT_OK with a
     * CityInfo under "local_city_info" whose display name is non-empty. It is then persisted as
     * the origin city before the view model is updated.
     */
    private val oriCityLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Logger2.d("TravelAssistantFragment", "save getOriCityData result" + result.resultCode)
            if (result.resultCode == Activity.RESULT_OK) {
                val cityData =
                    result.data?.getParcelableExtra<CityInfo>("local_city_info")
                if (cityData != null &&
                    !TextUtils.isEmpty(
                        WeatherInfoDataViewModel.getDisplayCityName(
                            cityData,
                        ),
                    )
                ) {
                    DatabaseHelper.saveOriginCityInfo(cityData)
                    // The view model update needs the adapter, so a result that arrives with no
                    // adapter still saves the city but skips the on-screen update.
                    adapter?.let { weatherViewModel.updateOriCity(cityData, it) }
                }
            }
        }

    /**
     * Mirrors oriCityLauncher for the destination city, with the same acceptance rules, but
     * persists through saveDesCityInfo and updates through updateDesCity.
     */
    private val desCityLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Logger2.d("TravelAssistantFragment", "save getDesCityData result" + result.resultCode)
            if (result.resultCode == Activity.RESULT_OK) {
                val cityData =
                    result.data?.getParcelableExtra<CityInfo>("local_city_info")
                if (cityData != null &&
                    !TextUtils.isEmpty(
                        WeatherInfoDataViewModel.getDisplayCityName(
                            cityData,
                        ),
                    )
                ) {
                    DatabaseHelper.saveDesCityInfo(cityData)
                    adapter?.let { weatherViewModel.updateDesCity(cityData, it) }
                }
            }
        }
    /**
     * Set when a search starts in onSearchStateChanged. It is cleared by resetSearchState or
     * onModulesLoaded. While it is true, every select and switch method returns immediately.
     */
    private var isLoading = false
    private var networkViewModel: NetworkViewModel? = null
    /**
     * Becomes true only when onViewCreated finds the "is_recreate" flag written by
     * onSaveInstanceState. It is then forwarded to loadData so the view model can tell a
     * recreation from a first load.
     */
    private var isRecreate = false

    /**
     * Shared exit path for every search that does not reach a network request. It restores the
     * search button through the view model and unblocks user selections.
     */
    private fun resetSearchState() {
        adapter?.let { weatherViewModel.resetButtonState(it) }
        isLoading = false
    }

    /**
     * Resolved lazily, so the view model and its factory are created on first access from a
     * callback or lifecycle method, not at construction.
     */
    private val weatherViewModel: WeatherInfoDataViewModel
        get() = weatherViewModelLazy.value

    /**
     * Forgetting which positions were reported means every card that is half visible is reported
     * again the next time the tab becomes visible.
     */
    override fun onInvisible() {
        super.onInvisible()
        reportedModules.clear()
    }

    /**
     * The 500 ms delay gives the list time to lay out before visibility is measured. With no items
     * there is nothing to report, so no task is posted.
     */
    override fun onVisible() {
        super.onVisible()
        if ((adapter?.itemCount ?: 0) > 0) {
            recyclerView?.postDelayed(Runnable {
                reportVisibleModules(recyclerView)
            }, 500L)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Asks the network view model to show its existing dialog again for the current activity
        // after a configuration change.
        activity?.let { networkViewModel?.showExistingDialog(it) }
    }

    /**
     * Only restores saved list state and reads the tab arguments. Views are created later in
     * onCreateView, which relies on tabTag already being set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { savedInstanceState ->
            recyclerState = savedInstanceState.getParcelable("recycler_state")
        }
        tabTag = arguments?.getString("tab_tag")
        secondTabTag = arguments?.getString("second_tab_tag")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView =
            inflater.inflate(R.layout.secondpage_base_fragment, container, false)
        recyclerView = rootView!!.findViewById(R.id.second_page_recyclerview)
        recyclerView?.setLayoutManager(LinearLayoutManager(activity))
        // The adapter receives this fragment as a callback target. Through it the card views reach
        // selectOriCity, selectDesTime, switchCity and the other public methods.
        adapter =
            ContentFragmentAdapter(
                activity,
                this.dataList,
                this.tabTag,
                this,
            )
        adapter!!.setOwner(this)

        recyclerView?.setAdapter(adapter)
        // Converts a 16 dp bottom gap into pixels for the current display density. The gap is
        // applied between cards by BottomSpacingItemDecoration.
        val spacingInPx = AppUtils.dpToPx(activity, 16.0f)
        recyclerView?.addItemDecoration(
            BottomSpacingItemDecoration(
                spacingInPx,
            ),
        )

        // Every full data change, such as setDataAndRefreshView may trigger, schedules an exposure
        // check 500 ms later. By then the new cards have been laid out and can be measured.
        adapter?.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    var ctx = this@TravelAssistantFragment
                    ctx.recyclerView?.postDelayed(Runnable {
                        ctx.reportVisibleModules(ctx.recyclerView)
                    }, 500L)
                }
            },
        )

        // Exposure is only measured once scrolling stops, not on every scroll frame, so a card
        // that merely passes through the screen is not reported.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滑动停止
                    reportVisibleModules(this@TravelAssistantFragment.recyclerView)
                }
            }
        })

        // 平行视界模式下调整列表左右边距
        if (recyclerView != null && DeviceEnv.enabled) {
            // Only runs when DeviceEnv.enabled is true. A tablet gets 48 dp on both sides, a
            // foldable that is not a tablet gets 8 dp, and any other device gets 0. Tablet wins
            // when both checks are true.
            val isTablet =
                DeviceEnv.isTablet && DeviceEnv.enabled
            val isFoldable =
                HwFoldScreenManagerEx.isFoldable() && DeviceEnv.enabled
            val newStartSpacing =
                if (isTablet) {
                    getResources().getDimension(R.dimen.dimen_48dp).toInt()
                } else if (isFoldable) {
                    getResources().getDimension(R.dimen.dimen_8dp).toInt()
                } else {
                    0
                }
            val newEndSpacing =
                if (isTablet) {
                    getResources().getDimension(R.dimen.dimen_48dp).toInt()
                } else if (isFoldable) {
                    getResources().getDimension(R.dimen.dimen_8dp).toInt()
                } else {
                    0
                }
            // Relative padding follows layout direction, so in right-to-left layouts the start and
            // end values swap sides. Top and bottom padding are kept unchanged.
            recyclerView!!.setPaddingRelative(
                newStartSpacing,
                recyclerView!!.getPaddingTop(),
                newEndSpacing,
                recyclerView!!.getPaddingBottom(),
            )
        }

        return rootView
    }

    override fun onDestroy() {
        Logger2.d("TravelAssistantFragment", "onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Logger2.d("TravelAssistantFragment", "onDestroyView")
        super.onDestroyView()
    }

    /**
     * Saves the scroll position only when a layout manager exists, otherwise stores null. It
     * always writes "is_recreate" so the next onViewCreated knows the fragment was rebuilt from
     * saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        recyclerState =
            if (recyclerView != null &&
                recyclerView!!.layoutManager != null
            ) {
                recyclerView!!.layoutManager!!.onSaveInstanceState()
            } else {
                null
            }
        outState.putParcelable("recycler_state", recyclerState)
        outState.putBoolean("is_recreate", true)
    }

    /**
     * Restores the scroll position first and reads the recreation flag before any observer is
     * attached. The first city event then reaches loadData with the correct isRecreate value. All
     * observers use viewLifecycleOwner, so they detach when the view is destroyed.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.d("TravelAssistantFragment", "onViewCreated")
        recyclerState?.let {
            recyclerView?.getLayoutManager()?.onRestoreInstanceState(it)
        }

        savedInstanceState?.let {
            isRecreate = it.getBoolean("is_recreate", false)
        }
        Logger2.d("TravelAssistantFragment", "loadData")
        // A city event from the shared activity-level view model starts a data load through
        // onCityChanged. The cast assumes each event is a Pair whose first element is a CityInfo.
        secondPageViewModelLazy.value
            .cityEventLive
            .observe(viewLifecycleOwner) { onCityChanged(it as Pair<CityInfo, *>) }

        // The safe cast passes null for a value that is not a Resource2, and onModulesLoaded then
        // ignores it.
        weatherViewModel
            .observableData
            .observe(viewLifecycleOwner) { onModulesLoaded(it as? Resource2<List<SecondItemData>>) }

        // The network result returns asynchronously through networkStatus after checkNetwork is
        // called in onSearchStateChanged. It is handled by handleNetworkResult.
        networkViewModel = ViewModelProvider(this).get(NetworkViewModel::class.java)
        networkViewModel?.let { networkViewModel ->
            networkViewModel.networkStatus?.observe(viewLifecycleOwner) { handleNetworkResult(it as Boolean) }
        }
    }

    /**
     * Maps an adapter position to the module name last reported there. A position is reported
     * again only when a different module occupies it, and the whole map is cleared in onInvisible.
     */
    private val reportedModules: MutableMap<Int?, String?> = HashMap<Int?, String?>()

    /**
     * Walks the visible range of the linear layout manager and measures how much of each attached
     * item view is actually on screen. Only positions that also exist in dataList can be reported.
     * Called from onVisible, the data observer and the scroll listener, always after layout.
     */
    fun reportVisibleModules(recyclerView: HwRecyclerView?) {
        val layoutManager = recyclerView?.getLayoutManager()
        if (layoutManager !is LinearLayoutManager) {
            return
        }

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
            val itemView: View? = layoutManager.findViewByPosition(position)
            if (itemView != null) {
                val totalArea = itemView.getWidth() * itemView.getHeight()

                // 判断当前item可见区域是否超过50%
                var isMoreThanHalfVisible = false
                // A view with zero width or height never counts as visible, which also avoids
                // comparing against a zero area. For a 1080x400 card the total is 432000 and the
                // half is 216000, so a visible rectangle of 1080x200 exactly qualifies and
                // 1080x199 does not.
                if (totalArea != 0) {
                    val visibleRect = Rect()
                    if (itemView.getLocalVisibleRect(visibleRect)) {
                        isMoreThanHalfVisible =
                            visibleRect.width() * visibleRect.height() >= totalArea / 2
                    }
                }

                if (isMoreThanHalfVisible) {
                    // Guards against positions the adapter shows that are beyond the de-duplicated
                    // dataList, such as during a refresh.
                    if (dataList.size > position) {
                        val bean = dataList[position]
                        val index = position
                        val oldModuleName = reportedModules[index]
                        // A known position is reported again only if a different module now sits
                        // there, for example after a reload changed the card order. Matching names
                        // are skipped with a log.
                        if (reportedModules.containsKey(index)) {
                            if (!TextUtils.equals(bean.moduleName, oldModuleName)) {
                                // 存储上报的 该pos的模块卡
                                reportedModules[index] = bean.moduleName
                                val moduleName: String = bean.moduleName
                                val isNoDataView = bean.isEmptyView()
                                // Normalises a null sub-tab tag to "" so the report always carries
                                // a non-null value.
                                if (secondTabTag == null) {
                                    secondTabTag = ""
                                }
                                ExposureManager.reportTabEmpty(
                                    tabTag,
                                    secondTabTag,
                                    moduleName,
                                    isNoDataView,
                                )
                            } else {
                                Logger2.d(
                                    "TravelAssistantFragment",
                                    "TravelAssistantFragment pos : $position already report",
                                )
                            }
                        } else {
                            // First sighting of this position since the last onInvisible: records
                            // the module name and sends the exposure report unconditionally.
                            reportedModules[index] = bean.moduleName
                            val moduleName: String = bean.moduleName
                            val isNoDataView = bean.isEmptyView()
                            if (secondTabTag == null) {
                                secondTabTag = ""
                            }
                            ExposureManager.reportTabEmpty(
                                tabTag,
                                secondTabTag,
                                moduleName,
                                isNoDataView,
                            )
                        }
                    }
                    Logger2.d(
                        "TravelAssistantFragment",
                        "TravelAssistantFragment pos : $position is more than 50% visible. $tabTag, $secondTabTag",
                    )
                }
            }
        }
    }

    /**
     * Only LOADING is acted on. Any other state changes nothing here, because isLoading is cleared
     * elsewhere. The view model's button state code picks the outcome. 0 goes on to a network
     * check, 1, 2, 4 and 5 show the matching error message and reset, and any other code just
     * resets.
     */
    fun onSearchStateChanged(state: LoadState) {
        Logger2.d("TravelAssistantFragment", "onClickSearchButton state is $state")
        if (state == LoadState.LOADING) {
            isLoading = true
            when (weatherViewModel.getButtonStateCode()) {
                0 -> {
                    Logger2.d("TravelAssistantFragment", "DATA_PASS data valid allow request")
                    val fragmentActivity = activity
                    val model = networkViewModel
                    // When both the activity and the network model exist, isLoading stays true
                    // until handleNetworkResult or onModulesLoaded clears it. Without either one
                    // the search is abandoned at once.
                    if (fragmentActivity != null && model != null) {
                        model.checkNetwork(fragmentActivity, this)
                    } else {
                        resetSearchState()
                    }
                }

                // Code 3 has no branch here and falls into else, which resets without a toast.
                // errorMessages[3] is only used by the date pickers.
                1 -> {
                    Logger2.d("TravelAssistantFragment", "DATA_TIME_INVALID")
                    Toast.makeText(
                        activity,
                        weatherViewModel.errorMessages[1] as CharSequence?,
                        Toast.LENGTH_SHORT,
                    ).show()
                    resetSearchState()
                }

                2 -> {
                    Logger2.d("TravelAssistantFragment", "DATA_CITY_ORI_INVALID")
                    Toast.makeText(
                        activity,
                        weatherViewModel.errorMessages[2] as CharSequence?,
                        Toast.LENGTH_SHORT,
                    ).show()
                    resetSearchState()
                }

                4 -> {
                    Logger2.d(
                        "TravelAssistantFragment",
                        "DATA_TIME_INVALID"
                    )
                    Toast.makeText(
                        activity,
                        weatherViewModel.errorMessages[4] as CharSequence?,
                        Toast.LENGTH_SHORT,
                    ).show()
                    resetSearchState()
                }

                5 -> {
                    Logger2.d(
                        "TravelAssistantFragment",
                        "DATA_TIME_INVALID"
                    )
                    Toast.makeText(
                        activity,
                        weatherViewModel.errorMessages[5] as CharSequence?,
                        Toast.LENGTH_SHORT,
                    ).show()
                    resetSearchState()
                }

                else -> resetSearchState()
            }
        }
    }

    /**
     * Keeps only the first item for each layoutResId, in original order. For example, items with
     * layouts A, B, A, C become A, B, C. Each kept item is stamped with the current tab tags
     * before it is shown. A null resource fails the type check and is ignored.
     */
    private fun onModulesLoaded(resource: Resource2<List<SecondItemData>>?) {
        if (resource !is Resource2) {
            return
        }

        val tempList = ArrayList<SecondItemData>()
        val existingViewTypes = HashSet<Int?>()

        (resource.data as Iterable<SecondItemData>).forEach { item ->
            if (existingViewTypes.add(item.layoutResId)) {
                tempList.add(item)
            }
        }
        // dataList is replaced even when the new list is empty, and isLoading is cleared in every
        // case. The adapter, however, is only refreshed when there is at least one item.
        this.dataList = tempList
        tempList.forEachIndexed { index, item ->
            item.tabTag = tabTag
            item.secondTabTag = secondTabTag
        }
        isLoading = false

        if (dataList.isNotEmpty()) {
            if (adapter == null) {
                Logger2.d("TravelAssistantFragment", "initDataToAdapter mAdapter = null")
            } else {
                Logger2.d(
                    "TravelAssistantFragment",
                    "mTabTag: " + tabTag + "-" + secondTabTag + ", mData：" + dataList.size,
                )
                (adapter as ContentFragmentAdapter<SecondItemData>).setDataAndRefreshView(dataList as MutableList<SecondItemData?>?)
            }
        }
    }

    /**
     * Ignored while a search is running. Otherwise it records a selection exposure and opens the
     * city search screen. The chosen city comes back through oriCityLauncher.
     */
    fun selectOriCity() {
        Logger2.d("TravelAssistantFragment", "onSelectOriCity")
        if (isLoading) {
            Logger2.d("TravelAssistantFragment", "user click onSelectOriCity,is Loading return")
            return
        }
        ExposureManager.reportTravelCitySelect(
            IndexBeanFactory.getExposureManager(),
            "cityInfoOrigin",
        )
        // Targets the search screen by explicit package and class name rather than by an intent
        // action.
        val intent =
            Intent().setComponent(
                ComponentName(
                    "com.hihonor.android.totemweather",
                    "com.hihonor.android.totemweather.city.search.SearchCityActivity",
                ),
            )
        oriCityLauncher.launch(intent)
    }

    /**
     * Same flow as selectOriCity, but the result is handled by desCityLauncher and stored as the
     * destination city.
     */
    fun selectDesCity() {
        Logger2.d("TravelAssistantFragment", "onSelectedDesCity")
        if (isLoading) {
            Logger2.d("TravelAssistantFragment", "user click onSelectedDesCity,is Loading return")
            return
        }
        ExposureManager.reportTravelCitySelect(
            IndexBeanFactory.getExposureManager(),
            "cityInfoDes",
        )
        val intent =
            Intent().setComponent(
                ComponentName(
                    "com.hihonor.android.totemweather",
                    "com.hihonor.android.totemweather.city.search.SearchCityActivity",
                ),
            )
        desCityLauncher.launch(intent)
    }

    /**
     * Only the CityInfo from the event is used. The view model decides whether to refresh, based
     * on its own state and on whether this view is a recreation.
     */
    private fun onCityChanged(pair: Pair<CityInfo, *>) {
        weatherViewModel.loadData(
            pair.first,
            getContext(),
            isRecreate,
            WeatherInfoDataViewModel.isNeedsRefresh(weatherViewModel),
        )
    }

    /**
     * Opens the destination date picker only when an origin city with a non-empty display name is
     * set. Otherwise it shows the "please select origin city" toast. A missing or unnamed
     * destination city is only logged, and the picker still opens.
     */
    fun selectDesTime() {
        Logger2.d("TravelAssistantFragment", "onSelectedDesTime")
        if (isLoading) {
            Logger2.d("TravelAssistantFragment", "user click onSelectedDesTime,is Loading return")
            return
        }

        if (weatherViewModel.oriCity != null) {
            val oriCityInfo = weatherViewModel.oriCity!!
            if (!TextUtils.isEmpty(
                    WeatherInfoDataViewModel.getDisplayCityName(
                        oriCityInfo,
                    ),
                )
            ) {
                if (weatherViewModel.desCity != null) {
                    val desCityInfo = weatherViewModel.desCity!!
                    if (TextUtils.isEmpty(
                            WeatherInfoDataViewModel.getDisplayCityName(
                                desCityInfo,
                            ),
                        )
                    ) {
                        Logger2.d("TravelAssistantFragment", "onSelectedOriTime oriCityInfo is invalid")
                    }
                } else {
                    Logger2.d("TravelAssistantFragment", "onSelectedOriTime oriCityInfo is invalid")
                }

                // Today's start and the initial date both use the device's default time zone. The
                // 30-day limit in the callback is therefore measured from local midnight.
                val timezone = TimeZone.getDefault()
                val todayStartMillis = DateUtils2.getTodayStartMillis(timezone)
                val selectedMillis = weatherViewModel.getDesTimestamp(timezone)
                activity?.let { activity ->
                    val weatherDatePickBuilder = WeatherDatePickBuilder()
                    weatherDatePickBuilder.setInitialMillis(selectedMillis)
                    weatherDatePickBuilder.restrictToDefaultRange()
                    // The callback caps the picked date near 30 days ahead. The difference is
                    // divided by 30 and compared with one day of 86400000 ms, so any date more
                    // than 30 days after today's start is replaced by exactly today's start plus
                    // 2592000000 ms, which is 30 days. For example, a pick 31 days ahead gives 31
                    // × 86400000 / 30 = 89280000, which exceeds 86400000, so the date falls back
                    // to day 30 and a toast is shown.
                    weatherDatePickBuilder.setCallback { year, month, day, timestamp ->
                        var pickedMillis = timestamp
                        // 所选日期超出今天起30天时回退到第30天
                        if ((pickedMillis - todayStartMillis) / 30 > 86400000L) {
                            Logger2.d("TravelAssistantFragment", "onSelectedDesTime DATA_TIME_INVALID_MONTH")
                            Toast.makeText(activity, weatherViewModel.errorMessages[3] as CharSequence?, Toast.LENGTH_SHORT).show()
                            pickedMillis = 2592000000L + todayStartMillis
                        }
                        Logger2.d(
                            "TravelAssistantFragment",
                            "onDatePickerSelect: $year-$month-$day, timestamp: $pickedMillis",
                        )
                        ExposureManager.reportTravelCitySelect(
            IndexBeanFactory.getExposureManager(),
                            "cityInfo_Des_Time",
                        )
                        // Compares with the stored destination time, so picking the date that is
                        // already saved does not trigger a view model update.
                        if (DatabaseHelper.getDesCityTime() == pickedMillis) {
                            Logger2.d("TravelAssistantFragment", "des time same return")
                        } else {
                            adapter?.let { weatherViewModel.updateDesTime(pickedMillis, it) }
                        }
                    }
                    val desDatePickDialog =
                        weatherDatePickBuilder.build()
                    // Registering the dialog as a lifecycle observer of the fragment lets it react
                    // to the fragment's lifecycle events while it is showing.
                    lifecycle.addObserver(desDatePickDialog)
                    desDatePickDialog.show(activity, timezone)
                }
                return
            }
        }
        Logger2.d("TravelAssistantFragment", "onSelectedOriTime oriCityInfo is invalid")
        Toast.makeText(activity, getString(R.string.please_select_ori_city), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Same flow as selectDesTime for the origin date, but it needs no destination city at all. It
     * also reads the saved origin time from PreferenceStore under "cityInfo_Origin_Time" instead
     * of DatabaseHelper.
     */
    fun selectOriTime() {
        Logger2.d("TravelAssistantFragment", "onSelectedOriTime")
        if (isLoading) {
            Logger2.d("TravelAssistantFragment", "user click onSelectedOriTime,is Loading return")
            return
        }
        if (weatherViewModel.oriCity != null) {
            val oriCityInfo = weatherViewModel.oriCity!!
            if (!TextUtils.isEmpty(
                    WeatherInfoDataViewModel.getDisplayCityName(
                        oriCityInfo,
                    ),
                )
            ) {
                val timezone = TimeZone.getDefault()
                val todayStartMillis = DateUtils2.getTodayStartMillis(timezone)
                val selectedMillis = weatherViewModel.getOriTimestamp(timezone)
                activity?.let { activity ->
                    val weatherDatePickBuilder = WeatherDatePickBuilder()
                    weatherDatePickBuilder.setInitialMillis(selectedMillis)
                    weatherDatePickBuilder.restrictToDefaultRange()
                    weatherDatePickBuilder.setCallback { year, month, day, timestamp ->
                        var pickedMillis = timestamp
                        // 所选日期超出今天起30天时回退到第30天
                        if ((pickedMillis - todayStartMillis) / 30 > 86400000L) {
                            Logger2.d("TravelAssistantFragment", "onSelectedOriTime DATA_TIME_INVALID_MONTH")
                            Toast.makeText(activity, weatherViewModel.errorMessages[3] as CharSequence?, Toast.LENGTH_SHORT).show()
                            pickedMillis = 2592000000L + todayStartMillis
                        }
                        Logger2.d(
                            "TravelAssistantFragment",
                            "onDatePickerSelect: $year-$month-$day, timestamp: $pickedMillis",
                        )
                        ExposureManager.reportTravelCitySelect(
            IndexBeanFactory.getExposureManager(),
                            "cityInfo_Origin_Time",
                        )
                        // A missing preference defaults to 0, so any real picked timestamp counts
                        // as a change and is passed to updateOriTime.
                        if (PreferenceStore.getLong(
                                WeatherApplication.getInstance(),
                                "cityInfo_Origin_Time",
                                0L,
                            ) == pickedMillis
                        ) {
                            Logger2.d("TravelAssistantFragment", "ori time same return")
                        } else {
                            adapter?.let { weatherViewModel.updateOriTime(pickedMillis, it) }
                        }
                    }
                    val oriDatePickDialog =
                        weatherDatePickBuilder.build()
                    lifecycle.addObserver(oriDatePickDialog)
                    oriDatePickDialog.show(activity, timezone)
                }
                return
            }
        }
        Logger2.d("TravelAssistantFragment", "onSelectedOriTime oriCityInfo is invalid")
        Toast.makeText(activity, getString(R.string.please_select_ori_city), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Swaps origin and destination only when both cities have non-empty display names. Otherwise
     * it toasts for the first city that is missing, checking origin before destination.
     */
    fun switchCity() {
        Logger2.d("TravelAssistantFragment", "onSwitchCity")
        if (isLoading) {
            Logger2.d("TravelAssistantFragment", "user click onSwitchCity,is Loading return")
            return
        }
        if (weatherViewModel.oriCity != null) {
            val oriCityInfo = weatherViewModel.oriCity!!
            if (!TextUtils.isEmpty(
                    WeatherInfoDataViewModel.getDisplayCityName(
                        oriCityInfo,
                    ),
                )
            ) {
                if (weatherViewModel.desCity != null) {
                    val desCityInfo = weatherViewModel.desCity!!
                    if (!TextUtils.isEmpty(
                            WeatherInfoDataViewModel.getDisplayCityName(
                                desCityInfo,
                            ),
                        )
                    ) {
                        // The swap and its exposure report both depend on the adapter. Without an
                        // adapter, nothing happens and the method still returns without a toast.
                        adapter?.let { adapter ->
                            weatherViewModel.swapCities(adapter)
                            ExposureManager.reportTravelCitySelect(
            IndexBeanFactory.getExposureManager(),
                                "switch_city",
                            )
                        }
                        return
                    }
                }
                Logger2.d("TravelAssistantFragment", "onSelectedOriTime desCityInfo is invalid")
                Toast.makeText(activity, getString(R.string.please_select_des_city), Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }
        Logger2.d("TravelAssistantFragment", "onSelectedOriTime oriCityInfo is invalid")
        Toast.makeText(activity, getString(R.string.please_select_ori_city), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Final step of the search flow started in onSearchStateChanged. When the network is available
     * the travel request is sent and isLoading stays set until modules load. When it is
     * unavailable the search button and the loading flag are reset.
     */
    private fun handleNetworkResult(isAvailable: Boolean) {
        if (isAvailable) {
            weatherViewModel.requestTravelInfo(activity)
        } else {
            Logger2.d("TravelAssistantFragment", "show net error dialog")
            resetSearchState()
        }
    }
}
