/*
 * Shows the daily forecast in a horizontal RecyclerView: one day item per WeatherData, then one
 * trailing item that opens more weather. The constructor copies the day and chart lists.
 * onCreateViewHolder picks a layout from getItemViewType. onBindViewHolder either starts the more
 * item's arrow animation or hands the day to bindDayItem, which fills texts, the chart segment,
 * visibility, alpha and the spoken description. setExpandAll has to be called before any bind,
 * because expandAll starts null and is read with !!. baseCountIndex and warningCountIndex decide
 * which days show data and how far each chart reaches.
 */
package com.hihonor.android.totemweather.weathermagic.adapter

import com.hihonor.android.totemweather.formatWithUnit
import com.hihonor.android.totemweather.isRtl
import com.hihonor.android.totemweather.LogUtils
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.os.SystemPropertiesEx
import com.hihonor.android.totemweather.AppContextHolder
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.ChartValue
import com.hihonor.android.totemweather.FloatFormatter
import com.hihonor.android.totemweather.DeviceEnv
import com.hihonor.android.totemweather.IconCodeMapper2
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.StringBuildLog
import com.hihonor.android.totemweather.SystemPropertiesProvider
import com.hihonor.android.totemweather.WeatherData
import com.hihonor.android.totemweather.WeatherNotifyMarker
import com.hihonor.android.totemweather.WeatherSettings
import com.hihonor.android.totemweather.WeatherUtils
import com.hihonor.android.totemweather.view.second.SecondDayForecastChartLineView
import com.hihonor.uikit.hwcommon.anim.HwCubicBezierInterpolator
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import com.hihonor.android.totemweather.Preconditions
import com.hihonor.android.totemweather.PolicyState

/**
 * itemWidth sets each day item's width and is also given to the chart, along with
 * temperatureTrendData, for every chart view.
 */
class DailyHorizontalStyleAdapter(
    context: Context,
    weatherDataList: CopyOnWriteArrayList<WeatherData>,
    chartDataList: List<ChartValue>,
    private var itemWidth: Int,
    private var baseCountIndex: Int,
    private var warningCountIndex: Int,
    private var temperatureTrendData: FloatArray,
    var weatherOrThemeChange: WeatherNotifyMarker,
    // The caller passes the forecast's mobile link, which is null until a city has weather.
    var cityId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled from copies in init, so later changes to the caller's lists are not seen here.
     */
    private val weatherBeans: ArrayList<WeatherData>
    private val chartBeans: ArrayList<ChartValue>
    private var context: Context
    /**
     * Stays null until setExpandAll runs; onBindViewHolder and bindDayItem both read it with !!.
     */
    private var expandAll: Boolean? = null
    var minTouchSize: Int = 0
    /**
     * When non-zero, bindDayItem uses it as the content layout height on matching devices. While
     * it is zero, a HeightAdjustTask is posted instead.
     */
    var itemHeight = 0

    init {
        this.context = context
        weatherBeans = ArrayList()
        weatherBeans.clear()
        if (!weatherDataList.isEmpty()) {
            weatherBeans.addAll(weatherDataList)
        }
        chartBeans = ArrayList()
        chartBeans.clear()
        chartBeans.addAll(chartDataList)
        // Replaces the constructor context, so resources and strings below come from the
        // application context.
        this.context = AppContextHolder.getAppContext()
        minTouchSize = this.context.resources.getDimensionPixelSize(R.dimen.dimen_48dp)
    }

    fun setExpandAll(expandAll: Boolean) {
        this.expandAll = expandAll
    }

    /**
     * The extra slot is the trailing more item: 7 days give 8 items, while an empty list gives 0
     * and no more item either.
     */
    override fun getItemCount(): Int {
        return if (weatherBeans.isNotEmpty()) {
            weatherBeans.size + 1
        } else {
            0
        }
    }

    /**
     * 21 marks the last slot, the more item, and 20 marks every day; onCreateViewHolder inflates
     * by these values. With 7 days, position 7 is 21.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            21
        } else {
            20
        }
    }

    /**
     * Declared open so MoreHolder can extend it. These initializers also run for MoreHolder, so
     * each inflated layout must contain all these ids or the !! throws.
     */
    open class DailyHorizontalStyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayOfWeekText: TextView = view.findViewById<TextView>(R.id.tv_day_of_week)!!
        val dateText: TextView = view.findViewById<TextView>(R.id.tv_date_time)!!
        val descText: TextView = view.findViewById<TextView>(R.id.tv_day_weather_desc)!!
        val iconView: ImageView = view.findViewById<ImageView>(R.id.iv_day_weather_icon)!!
        val rainText: TextView = view.findViewById<TextView>(R.id.day_rain_probability)!!
        val dayTempText: TextView = view.findViewById<TextView>(R.id.tv_day_weather_temp)!!
        val chartView: SecondDayForecastChartLineView =
            view.findViewById<SecondDayForecastChartLineView>(R.id.chart_path_view)!!
        val nightTempText: TextView = view.findViewById<TextView>(R.id.iv_night_weather_temp)!!
        val itemLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.recycle_layout)!!
        val contentLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.content_layout)!!
    }

    // 统一绑定日列表数据的封装函数
    private fun bindDayItem(
        holder: DailyHorizontalStyleViewHolder,
        day: WeatherData,
        position: Int,
        shouldShow: Boolean
    ) {
        // The weather code serves as the rain percentage, kept only when the level is a special
        // code. For example, code 40 with a special level becomes "40.0%" before formatPercent;
        // any other level gives empty text.
        var stormRainWarnCount = day.weatherCode.toFloat()

        if (!IconCodeMapper2.isSpecialCode(day.weatherLevel)) {
            stormRainWarnCount = 0.0f
        }

        // Zero or less yields empty text, which hides rainText below.
        val stormRainText = if (stormRainWarnCount.compareTo(0.0f) > 0) {
            AppUtils.formatPercent("$stormRainWarnCount%")
        } else {
            ""
        }

        if (shouldShow) {
            // Expanded, the chart reaches warningCountIndex. Collapsed, it reaches at most three
            // past baseCountIndex: base 2 with warning 7 gives 5, and warning 4 gives 4.
            val visibleLimit = if (expandAll!!) {
                warningCountIndex
            } else {
                kotlin.math.min(warningCountIndex, baseCountIndex + 3)
            }
            holder.chartView.setData(
                position,
                baseCountIndex,
                warningCountIndex,
                visibleLimit,
                chartBeans,
                itemWidth.toFloat(),
                temperatureTrendData,
                context.resources.getDimensionPixelSize(R.dimen.dimen_74dp).toFloat()
            )
            holder.dayOfWeekText.text = day.weatherWeek
            holder.dateText.text = day.weatherDate
            holder.descText.text = day.weatherType
            holder.iconView.setImageDrawable(day.weatherIcon)
            holder.rainText.text = stormRainText
            holder.rainText.visibility = if (TextUtils.isEmpty(stormRainText)) View.GONE else View.VISIBLE

            // The Celsius setting converts and rounds; otherwise the stored value is rounded half
            // away from zero. Both cases use the same unit string.
            val temperatureSI = WeatherSettings.isCelsius()
            val low = if (temperatureSI) {
                FloatFormatter.toCelsiusRounded(day.lowTemperature)
            } else {
                FloatFormatter.roundHalfAwayFromZero(day.lowTemperature)
            }
            val high = if (temperatureSI) {
                FloatFormatter.toCelsiusRounded(day.highTemperature)
            } else {
                FloatFormatter.roundHalfAwayFromZero(day.highTemperature)
            }
            val tempUnit = AppContextHolder.getAppContext().getString(R.string.temperature_unit)
            val highTempStr = formatWithUnit(high, tempUnit)
            val lowTempStr = formatWithUnit(low, tempUnit)
            holder.dayTempText.text = highTempStr
            holder.nightTempText.text = lowTempStr

            // The content height is adjusted only when the brand property is HONOR and the magic
            // API level equals 35.
            var matchHonorDevice = false
            if (SystemPropertiesEx.get("ro.product.brand", "") == "HONOR") {
                // 通过反射读取 magic api level
                val magicApiLevelVal = try {
                    // Calls the static getInt(String, int) reflectively with a null receiver. Any
                    // failure is logged and counts as level 0, which does not match.
                    val result = Class.forName(SystemPropertiesProvider.getClassName())
                        .getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, "ro.build.magic_api_level", 0)
                    result as Int
                } catch (e: Throwable) {
                    LogUtils.logInfoConcat("getSystemPropertyInt error: ", e.message, "DeviceUtil")
                    0
                }
                matchHonorDevice = magicApiLevelVal == 35
            }

            // A known itemHeight is applied at once. Otherwise the task is posted on dateText, so
            // it runs on the UI thread after this bind returns.
            if (matchHonorDevice) {
                if (itemHeight != 0) {
                    val layoutParams = holder.contentLayout.layoutParams
                    layoutParams.height = itemHeight
                    holder.contentLayout.layoutParams = layoutParams
                } else {
                    holder.dateText.post(HeightAdjustTask(this, holder))
                }
            }


        } else {
            // Days outside the shown range keep week and date but get placeholder temperatures, no
            // description and no rain text. The chart gets no new data and is hidden below.
            holder.dayOfWeekText.text = day.weatherWeek
            holder.dateText.text = day.weatherDate
            holder.descText.text = ""
            holder.dayTempText.text = context.resources.getString(R.string.weather_data_replace_holder)
            holder.nightTempText.text = context.resources.getString(R.string.weather_data_replace_holder)
            holder.rainText.visibility = View.GONE
        }

        // INVISIBLE keeps the views' space, so hidden days still hold the row's width.
        val show = if (shouldShow) View.VISIBLE else View.INVISIBLE

        val isAds = Preconditions.isChinaAds()

        // The description shows when Preconditions.isChinaAds and AppUtils.isChinaTimeZone on the
        // day's title both hold, or when the default language is zh. Otherwise it is gone. If
        // reading the locale throws, the earlier visibility stays.
        if (isAds && AppUtils.isChinaTimeZone(day.weatherTitle)) {
            holder.descText.visibility = show
        } else {
            try {
                if (Locale.getDefault().language == "zh") {
                    holder.descText.visibility = show
                } else {
                    holder.descText.visibility = View.GONE
                }
            } catch (ex: Throwable) {
                LogUtils.appendMessageAndLogError(
                    ex, StringBuilder("getLanguage error : "), "DailyStyle1Adapter"
                )
            }
        }
        holder.iconView.visibility = show
        holder.chartView.visibility = show
        applyTextColor(holder.dayTempText, shouldShow)
        applyTextColor(holder.nightTempText, shouldShow)
        applyTextColor(holder.dayOfWeekText, shouldShow)

        val isBefore = day.isBefore
        // Past days always hide the rain text, even with a probability, and are drawn at 0.6
        // alpha.
        if (isBefore) {
            holder.rainText.visibility = View.GONE
        }
        val alpha = if (isBefore) 0.6f else 1.0f
        holder.rainText.alpha = alpha
        holder.dayOfWeekText.alpha = alpha
        holder.dateText.alpha = alpha
        holder.descText.alpha = alpha
        holder.iconView.alpha = alpha
        holder.nightTempText.alpha = alpha
        holder.dayTempText.alpha = if (isBefore) 0.6f else 1.0f

        // 设置点击回调

        if (!isBefore) {
            // Only upcoming days get the selectable background, yet every day gets the click
            // listener.
            holder.itemView.setBackgroundResource(R.drawable.radius_setting_select_item)
        } else {
            holder.itemView.setBackgroundResource(0)
        }
        holder.itemView.setOnClickListener(DailyClickListener(this, day))

        // The rain label is spoken only while rainText is visible. It is joined to the percentage
        // with no separator, as in week, date, description, label plus "40.0%", then the dress
        // suggestion built from both temperatures.
        val desDesc =
            if (holder.rainText.visibility == View.VISIBLE) {
                holder.itemView.context.resources.getString(R.string.secondary_hours_rain_probability)
            } else {
                ""
            }
        holder.itemView.isFocusable = true
        val commaSeparator = DeviceEnv.commaSeparator
        val description =
            holder.dayOfWeekText.text.toString() + commaSeparator +
                    holder.dateText.text.toString() + commaSeparator +
                    holder.descText.text.toString() + commaSeparator +
                    desDesc +
                    holder.rainText.text.toString() + commaSeparator +
                    holder.itemView.context.resources.getString(
                        R.string.dress_suggestion_content,
                        holder.dayTempText.text.toString(),
                        holder.nightTempText.text.toString()
                    )

        holder.itemView.contentDescription = AppUtils.formatTemperatureRange(
            holder.itemView.context,
            description
        )
    }

    /**
     * Days with data get the primary inverse translucent color and placeholders the static 60
     * percent white, both resolved through the application context.
     */
    private fun applyTextColor(view: TextView, shouldShow: Boolean) {
        if (shouldShow) {
            val colorResId = R.color.magic_text_primary_inverse_translucent
            val themedContext = AppContextHolder.getAppContext()
            val colorValue = themedContext.getColor(colorResId)
            view.setTextColor(colorValue)
        } else {
            val colorResId = R.color.white_60_percent_color_static
            val themedContext = AppContextHolder.getAppContext()
            val colorValue = themedContext.getColor(colorResId)
            view.setTextColor(colorValue)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for both view types because MoreHolder extends
        // DailyHorizontalStyleViewHolder, which is why the subclass check comes next.
        val viewHolder = holder as DailyHorizontalStyleViewHolder
        if (viewHolder is MoreHolder) {
            viewHolder.text.setText(R.string.totemweather_view_more_weather)
            viewHolder.layout.setBackgroundResource(R.drawable.radius_setting_select_item)
            // The arrow moves 30 px each way, mirrored for RTL. Each run lasts 1500 ms, and
            // repeatCount 10 plays it 11 times in all. A new animator starts on every bind.
            val animator: ObjectAnimator = if (isRtl()) {
                ObjectAnimator.ofFloat(viewHolder.icon, "translationX", -30.0f, 30.0f)
            } else {
                ObjectAnimator.ofFloat(viewHolder.icon, "translationX", 30.0f, -30.0f)
            }
            animator.setDuration(1500L)
            animator.setInterpolator(HwCubicBezierInterpolator(0.4f, 0f, 0.2f, 1f))
            animator.repeatCount = 10
            //设置监听。在动画结束后，将图标位置重置。
            animator.addListener(MoreHolderResetListener(viewHolder))
            animator.start()
            viewHolder.itemView.setOnClickListener(HorizontalMoreClickListener(this))
            val layout = viewHolder.layout
            // The right padding is 0 for Chinese and 12 dp otherwise; setPadding sets right
            // padding, not end padding.
            if (AppUtils.isChineseLanguage()) {
                layout.setPadding(
                    layout.paddingLeft, layout.paddingTop,
                    AppUtils.dpToPx(context, 0f), layout.paddingBottom)
            } else {
                layout.setPadding(
                    layout.paddingLeft, layout.paddingTop,
                    AppUtils.dpToPx(context, 12f), layout.paddingBottom
                )
            }
        } else {
            val day: WeatherData = weatherBeans[position] ?: return
            // Each day item takes itemWidth and the full parent height.
            viewHolder.itemLayout.layoutParams = LinearLayout.LayoutParams(
                itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            //getItemCount是数组长度+1, 判断数组是否越界
            if (position >= weatherBeans.size) {
                Logger2.e("DailyStyle1Adapter", "index is out of mWeatherBeans, return")
                return
            }
            // Expanded, every day shows data. Collapsed, only positions before warningCountIndex
            // do: with 5, positions 0 to 4 show data and later ones show placeholders.
            if (expandAll!!) {              // 更多布局
                bindDayItem(viewHolder, day, position, true)
            } else {                      // 缩略布局
                bindDayItem(viewHolder, day, position, position < warningCountIndex)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // On tablets in landscape, the more item's width comes from the wide or normal pad
        // dimension, chosen by PolicyState.isWideLayout and passed through
        // AppUtils.adjustItemWidth. Elsewhere the layout's own width stays.
        return if (viewType == 21) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.weather_more_item, parent, false
            )
            if (view != null && DeviceEnv.isTablet && context.resources
                    .configuration.orientation
                == Configuration.ORIENTATION_LANDSCAPE
            ) {
                val layoutParams = view.layoutParams
                if (PolicyState.getInstance().isWideLayout()) {
                    layoutParams.width = AppUtils.adjustItemWidth(
                        context.resources.getDimensionPixelSize(R.dimen.day_forecast_table_width_big_pad_land),
                        context
                    )
                } else {
                    layoutParams.width = AppUtils.adjustItemWidth(
                        context.resources.getDimensionPixelSize(R.dimen.day_forecast_table_width_land),
                        context
                    )
                }
                view.layoutParams = layoutParams
            }
            MoreHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.home_item_daily_horizontal_style, parent, false
            )
            DailyHorizontalStyleViewHolder(view)
        }
    }

    /**
     * Holds the trailing more item, whose label shrinks uniformly between 6 and 12 sp in 1 sp
     * steps to fit.
     */
    class MoreHolder(view: View) : DailyHorizontalStyleViewHolder(view) {
        val icon: HwImageView = view.findViewById<HwImageView>(R.id.more_icon)!!
        val text: HwTextView = view.findViewById<HwTextView>(R.id.more_text)!!
        val layout: LinearLayout = view.findViewById<LinearLayout>(R.id.more_layout)!!

        init {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(text, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                text,
                6,
                12,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
        }
    }


}
