/*
 * Shows a list of weather detail cards (air quality, feels-like, wind, sunrise/sunset) in a
 * RecyclerView, choosing a two-column grid or a single column from screen and fold state.
 * bindWeatherInfo decides which cards have enough valid data and in what order, then hands the
 * entries to the shared adapter. The start and stop animation methods later look up each card's
 * on-screen view by its type key through the same entry list. bindWeatherInfo must run before
 * those lookups can find anything, and updateLayoutManager must run after setForceLinear for the
 * change to show.
 */
package com.hihonor.android.totemweather.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.fsm.HwFoldScreenManagerEx
import com.hihonor.android.totemweather.AppConfig
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.entity.WeatherInfo
import detail.DetailAdapter
import detail.DetailEntry
import logging.Logger
import utils.CityUtils
import utils.DeviceMode
import utils.HomeCityPreference

class WeatherDetailItem : RelativeLayout {

    /**
     * Read only by createLayoutManager, so changing it has no effect until updateLayoutManager or
     * a new inflate applies a manager.
     */
    private var forceLinear = false

    private val adapter by lazy {
        DetailAdapter()
    }

    /**
     * Two spans, so the grid shows two cards per row. Both managers are lazy singletons, so a
     * later lookup asks the same instance that is attached to the list.
     */
    private  val gridLayoutManager by lazy {
        object : GridLayoutManager(context, 2) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return true
            }
        }
    }
    private val linearLayoutManager by lazy {
        object : LinearLayoutManager(context) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return true
            }
        }
    }

    /**
     * Assigned only by bindWeatherInfo; updateItemData reads it, so a sunrise card must have been
     * bound first.
     */
    private lateinit var weatherInfo: WeatherInfo
    private lateinit var pollutionValue: String
    private val items = ArrayList<DetailEntry>()
    private val displayHelper = DeviceMode()
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Card type keys stored in each DetailEntry and used to find a card's position in items.
     */
    companion object {
        private const val KEY_POLLUTANCE: Int = 0
        private const val KEY_FEEL: Int = 1
        private const val KEY_WIND: Int = 2
        private const val KEY_SUN_RISE: Int = 3
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * The position is the index of the first entry with the given type; it stays -1 when no such
     * card was bound. The result is null when that card is not laid out, for example when it is
     * scrolled off screen.
     */
    private fun findItemViewByType(type: Int): View? {
        val layoutManager = createLayoutManager()
        var index = -1
        run {
            val iterator = items.iterator()
            var position = 0
            parentLoop@ while (iterator.hasNext()) {
                val detailEntry = iterator.next()
                if (detailEntry.type == type) {
                    index = position
                    break@parentLoop
                }
                position += 1
            }
        }
        return layoutManager.findViewByPosition(index)
    }

    /**
     * Example: a non-foldable phone in portrait that is not a large screen falls into both checks
     * and gets the linear list. A foldable in a state other than 2 on a wide screen skips them and
     * gets the grid unless forceLinear is set.
     */
    private fun createLayoutManager(): LinearLayoutManager {
        var useGrid = true

        // 非折叠屏展开状态时，只有满足设备条件才使用网格布局
        if (!HwFoldScreenManagerEx.isFoldable() || DeviceMode.getInstance().isNarrowScreen() || HwFoldScreenManagerEx.getFoldableState() == 2) {
            val ctx = context
            if (ctx == null || !AppConfig.isLargeScreen || CityUtils.isLandscape(ctx)) {
                return linearLayoutManager
            }
        }

        useGrid = useGrid && !forceLinear

        return if (useGrid) gridLayoutManager else linearLayoutManager
    }

    fun updateLayoutManager() {
        findViewById<RecyclerView>(R.id.rv_weather_detail).layoutManager = createLayoutManager()
    }

    /**
     * The found view must be a CityWeatherWindItem or null, because `as` throws otherwise; the
     * same holds for each cast below.
     */
    fun refreshWindItem() {
        val windItem = findItemViewByType(KEY_WIND) as CityWeatherWindItem?
        windItem?.stopAnimation()
    }

    fun refreshItems() {
        val pollutansItem = findItemViewByType(KEY_POLLUTANCE) as CityWeatherPollutansItem?
        pollutansItem?.stopDialAnimation()

        val sunRiseItem = findItemViewByType(KEY_SUN_RISE) as CityWeatherSunItem?
        sunRiseItem?.stopDialAnimation()

        val feelItem = findItemViewByType(KEY_FEEL) as CityWeatherFeelItem?
        feelItem?.stopDialAnimation()
    }

    fun hasWindItem(): Boolean {
        return findItemViewByType(KEY_WIND) != null
    }

    fun setForceLinear(forceLinear: Boolean) {
        this.forceLinear = forceLinear
    }

    /**
     * Rebuilds the whole entry list on every call. Cards are always added in the order pollution,
     * feel, wind, sunrise, and only the ones whose data passes their checks are added.
     */
    fun bindWeatherInfo(weatherInfo: WeatherInfo, isNetWork: Boolean) {
        this.weatherInfo = weatherInfo
        adapter.setWeatherInfo(weatherInfo, isNetWork)
        val pollution = weatherInfo.mPnum
        // A pollution number of zero or less gives an empty description, which hides the
        // air-quality card.
        this.pollutionValue = if (pollution > 0) {
            HomeCityPreference.getPollutionDescription(pollution, context)
        } else {
            ""
        }
        // In compact mode isSimpleDisplay is false, and the pollution and feel cards then use
        // their *_simple_display layouts.
        val isSimpleDisplay = !displayHelper.isCompactMode()
        val newItems = arrayListOf<DetailEntry>()
        if (!TextUtils.isEmpty(pollutionValue)) {
            val list = floatArrayOf(
                weatherInfo.mPm25,
                weatherInfo.mPm10,
                weatherInfo.mCo,
                weatherInfo.mNo2,
                weatherInfo.mO3,
                weatherInfo.mSo2
            )
            var flag = false
            var emptyNum = 0
            // Six pollutant readings are checked. Example: three negative readings keep the card,
            // but a fourth makes emptyNum 4 and hides it.
            for (value in list) {
                if (value < 0.0f) { // 负值代表无效数据
                    emptyNum += 1
                }
                if (emptyNum > 3) { // 超过3项数据不可用，则不显示此item
                    flag = true
                    break
                }
            }
            if (!flag) {
                newItems.add(
                    DetailEntry(
                        KEY_POLLUTANCE, if (!isSimpleDisplay) {
                            R.layout.weather_air_quality_layout_simple_display
                        } else {
                            R.layout.weather_air_quality_layout
                        }
                    )
                )
            }
        }
        // Needs a feels-like value other than "-1", and then either valid feel data or a known
        // humidity.
        if ("-1" != weatherInfo.mFeelTemperature && (!CityWeatherFeelItem.isFeelInvalid(weatherInfo) || weatherInfo.mHumidity != -1)) {
            newItems.add(
                DetailEntry(
                    KEY_FEEL, if (!isSimpleDisplay) {
                        R.layout.weather_feel_simple_display
                    } else {
                        R.layout.weather_feel
                    }
                )
            )
        }
        val weatherDayDataInfo = weatherInfo.getDayDataInfo(weatherInfo.getTimeZone(), false)
        // Wind speed counts only when it is not -1 and below 10.
        val hasWindSpeed = if (weatherDayDataInfo == null) {
            Logger.info("WeatherWindItem", "hasWeatherWind dayDataInfo is null")
            false
        } else {
            val v = weatherDayDataInfo.mWindSpeed
            if (v != -1 && v < 10) {
                true
            } else {
                Logger.info("WeatherWindItem", "hasWeatherWind windspeed: " + weatherDayDataInfo.mWindSpeed)
                false
            }
        }
        val hasWindData = if (!hasWindSpeed) {
            if (weatherDayDataInfo == null) {
                Logger.info("WeatherWindItem", "hasWeatherWindDirection dayDataInfo is null")
                false
            } else {
                // A direction that cannot be parsed as an integer is treated as -1, so it is
                // rejected like a missing value.
                val directionVlaue: Int = try {
                    Integer.parseInt(weatherDayDataInfo.mWindDirection)
                } catch (e: NumberFormatException) {
                    Logger.info("WeatherWindItem", "hasWindDirection NumberFormatException")
                    -1
                }
                if (directionVlaue != -1 && directionVlaue < 10) {
                    true
                } else {
                    Logger.info("WeatherWindItem", "hasWeatherWindDirection directionVlaue: $directionVlaue")
                    false
                }
            }
        } else {
            true
        }

        // The wind and sunrise cards appear only outside compact mode.
        if (hasWindData && isSimpleDisplay) {
            newItems.add(DetailEntry(KEY_WIND, R.layout.weather_wind))
        }
        if (weatherInfo.getSunRiseSetTimes(System.currentTimeMillis()).isNotEmpty() && isSimpleDisplay) {
            newItems.add(DetailEntry(KEY_SUN_RISE, R.layout.weather_sun_rise_set))
        }
        // Items is cleared and refilled in place rather than replaced, because the lookups read
        // this same list.
        this.items.clear()
        this.items.addAll(newItems)
        adapter.setData(items)
    }

    /**
     * Only cards that are currently laid out are animated or refreshed; cards missing from the
     * list or off screen are skipped.
     */
    fun updateItemData() {
        val pollutansItem = findItemViewByType(KEY_POLLUTANCE) as CityWeatherPollutansItem?
        pollutansItem?.startDialAnimation()
        val sunRiseItem = findItemViewByType(KEY_SUN_RISE) as CityWeatherSunItem?
        sunRiseItem?.updateCardBackground(weatherInfo)

        val feelItem = findItemViewByType(KEY_FEEL) as CityWeatherFeelItem?
        feelItem?.startDialAnimation()
    }

    fun bindWindItem() {
        val windItem = findItemViewByType(KEY_WIND) as CityWeatherWindItem?
        windItem?.startDialAnimation()
    }

    /**
     * Assumes the inflated layout contains a RecyclerView with this id; findViewById returns null
     * otherwise, and the property access then throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val rv = findViewById<RecyclerView>(R.id.rv_weather_detail)
        rv.layoutManager = createLayoutManager()
        // Nested scrolling is disabled so that the list does not scroll on its own inside its
        // parent.
        rv.setHasFixedSize(true)
        rv.adapter = adapter
        rv.isNestedScrollingEnabled = false
        // The layout params are edited in place here, before the first layout pass. The 8dp side
        // margins apply only outside compact mode.
        val params = rv.layoutParams as LayoutParams
        params.marginStart = if (displayHelper.isCompactMode()) 0 else resources.getDimension(
            R.dimen.dimen_8dp
        ).toInt()
        params.marginEnd = if (displayHelper.isCompactMode()) 0 else resources.getDimension(
            R.dimen.dimen_8dp
        ).toInt()
    }
}
