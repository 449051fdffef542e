/*
 * Shows one day of a daily forecast at a time, with arrow buttons that step to the previous or
 * next day. bindItem picks the starting index and calls bindDay. It uses the view model's saved
 * scrollPosition when that is valid, and otherwise the entry that matches the item's timestamp or
 * today's date. bindDay shows the date label and the hourly grid for that index, or a no-data tip
 * when the index is out of range. On success it writes the index to both currentIndex and the
 * activity-scoped view model. The static showPreviousDay and showNextDay move the index by one,
 * report the direction and rebind.
 */
package com.hihonor.android.totemweather.secondpage.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.ClickHandler4
import com.hihonor.android.totemweather.DailyClickListener
import com.hihonor.android.totemweather.DailyContentBean
import com.hihonor.android.totemweather.DailyWeatherForecastItem
import com.hihonor.android.totemweather.DateTextBuilder
import com.hihonor.android.totemweather.DeviceEnv
import com.hihonor.android.totemweather.ExposureManager
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.SecondItemData
import com.hihonor.android.totemweather.secondpage.adapter.DailyWeatherAdapter
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel
import java.util.ArrayList
import java.util.TimeZone

class DailyWeatherViewHolder(itemView: View, activity: FragmentActivity) : BasicViewHolder(itemView) {

    private val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_daily_weather)!!

    private val noDataLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_no_data)!!

    private val noDataTip: TextView = itemView.findViewById<TextView>(R.id.daily_weather_no_data_tip)!!

    private val lastDayButton: ImageView = itemView.findViewById<ImageView>(R.id.iv_last_day)!!

    private val nextDayButton: ImageView = itemView.findViewById<ImageView>(R.id.iv_next_day)!!

    private val dayDescView: TextView = itemView.findViewById<TextView>(R.id.tv_day_dec)!!

    /**
     * Set only in bindItem, and read by bindDay, updateArrows and both companion steppers, so none
     * of them may run before a successful bindItem.
     */
    private lateinit var weatherBean: DailyWeatherForecastItem

    private var currentIndex = DEFAULT_VALUE

    /**
     * Scoped to the activity, so scrollPosition is shared by every holder built with the same
     * activity and outlives rebinding.
     */
    private val viewModel = ViewModelProvider(activity).get(SecondPageWeatherViewModel::class.java)

    private var timeZone: TimeZone? = null

    public companion object {
        private const val DEFAULT_VALUE = 0

        @JvmStatic
        public fun showPreviousDay(viewHolder: DailyWeatherViewHolder, context: Context?) {
            // Does nothing on the first day.
            if (viewHolder.currentIndex > 0) {
                ExposureManager.reportTabContent(viewHolder.weatherBean.tabTag,
                    viewHolder.weatherBean.secondTabTag, viewHolder.weatherBean.moduleName,
                    "left")
                viewHolder.bindDay(viewHolder.currentIndex - 1, context)
            }
        }

        @JvmStatic
        public fun showNextDay(viewHolder: DailyWeatherViewHolder, context: Context?) {
            // When dailyForecasts is null the bound is -1, so the step never happens; with 7 days
            // (lastIndex 6) index 6 cannot advance.
            if (viewHolder.currentIndex < (viewHolder.weatherBean.dailyForecasts?.lastIndex ?: -1)) {
                ExposureManager.reportTabContent(viewHolder.weatherBean.tabTag,
                    viewHolder.weatherBean.secondTabTag, viewHolder.weatherBean.moduleName,
                    "right")
                viewHolder.bindDay(viewHolder.currentIndex + 1, context)
            }
        }

        private fun setImageIfChanged(imageView: ImageView, resId: Int) {
            // The tag caches the last resource id, so the image is reloaded only when the id
            // changes.
            if (imageView.tag != resId) {
                imageView.setImageResource(resId)
                imageView.tag = resId
            }
        }
    }

    public override fun bindItem(
        viewHolder: BasicViewHolder,
        position: Int,
        itemData: SecondItemData?,
    ) {
        val context = itemView.context ?: return
        // Returns before assigning when the item is another type, so weatherBean keeps the
        // previous item, or stays uninitialized.
        weatherBean = (itemData as? DailyWeatherForecastItem) ?: return
        timeZone = weatherBean.timeZone ?: TimeZone.getDefault()
        // The saved position is used only when it is not -1 and lies inside the list; a saved 8
        // with 7 days falls back to a search.
        val dailyItemList = weatherBean.dailyForecasts as List<DailyContentBean>?
        val size = dailyItemList?.size ?: DEFAULT_VALUE
        // 当前展示的索引值
        currentIndex = if (viewModel.scrollPosition == -1 || size == DEFAULT_VALUE || viewModel.scrollPosition >= size) {
            // Only a timestamp of exactly 0 searches by today's date; null or any other value
            // searches by timestamp. indexOfFirst gives -1 when nothing matches, and bindDay then
            // shows the no-data tip.
            if ( weatherBean.timestamp == null || weatherBean.timestamp != DEFAULT_VALUE.toLong()) {
                // 查找时间戳一致的条目
                dailyItemList?.indexOfFirst { it.timeStamp == weatherBean.timestamp } ?: DEFAULT_VALUE
            } else {
                // 查找与当前日期同一天的条目
                dailyItemList?.indexOfFirst { AppUtils.getDaysBetween(System.currentTimeMillis(), it.timeStamp, timeZone) == 0 } ?: DEFAULT_VALUE
            }
        } else {
            viewModel.scrollPosition
        }
        // Runs before bindDay because bindDay returns early on missing data and would then skip
        // its own arrow update.
        updateArrows()
        bindDay(currentIndex, context)
        // setOnClickListener replaces the earlier listeners, so rebinding does not stack them.
        lastDayButton.setOnClickListener(DailyClickListener(this, context, 0))
        nextDayButton.setOnClickListener(DailyClickListener(this, context, 1))
    }

    private fun bindDay(index: Int, context: Context?) {
        // 处理中国时区逻辑
        val dailyItemList = weatherBean.dailyForecasts as List<DailyContentBean>?
        val dailyContentBean = if (dailyItemList == null) {
            null
        } else {
            // This range check also catches the -1 from a failed search.
            if (index >= DEFAULT_VALUE && index < dailyItemList.size) {
                dailyItemList.get(index)
            } else {
                null
            }
        }
        // Returning here leaves currentIndex, scrollPosition and the buttons' enabled state as
        // they were before.
        if (dailyContentBean == null) {
            noDataTip.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
            recyclerView.visibility = View.GONE
            // 降级处理
            return
        }
        val dateText = DateTextBuilder(context).apply {
            setTimeZone(timeZone)
            setTimeMillis(dailyContentBean.timeStamp)
            setShowWeekday(true)
            setAllDay(true)
            setShowTime(true)
            setAbbreviated(true)
            setRelative()
        }.build()
        dayDescView.text = dateText
        noDataTip.visibility = View.GONE
        noDataLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        // Outside the China time zone, the hourly items are sorted by a Boolean key, with false
        // before true. The stable sort keeps the order inside each group. The sorted copy replaces
        // hourlyItems on the bean itself, so the bean is changed.
        if (!AppUtils.isChinaTimeZone(weatherBean.timeZone?.id)) {
            dailyContentBean.hourlyItems?.takeUnless { it.isEmpty() }?.let { hourlyItems ->
                val formatList = ArrayList(hourlyItems)
                formatList.sortWith(compareBy { ClickHandler4(context, 3).invoke(it) as Boolean })
                dailyContentBean.hourlyItems = formatList
            }
        }
        // The layout manager and adapter are built only on the first successful bind, from that
        // day's time zone; later binds only push new data.
        val adapter = recyclerView.adapter
        if (adapter is DailyWeatherAdapter) {
            adapter.updateData(dailyContentBean)
        } else {
            val timeZone = dailyContentBean.timeZone
            var spanCount: Int
            val layoutManager = if (AppUtils.isChinaTimeZone(timeZone?.id)) {
                // In the China time zone the grid has 5 columns on a tablet and 3 on a phone.
                // Position 0 spans the whole row, so a phone shows one full-width cell and then 3
                // per row.
                spanCount = if (DeviceEnv.isTablet) 5 else 3
                GridLayoutManager(context, spanCount).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = if (position == DEFAULT_VALUE) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
            } else {
                // Outside the China time zone the grid has 4 columns on a tablet and 2 on a phone,
                // with the same full-width first cell.
                spanCount = if (DeviceEnv.isTablet) 4 else 2
                GridLayoutManager(context, spanCount).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = if (position == DEFAULT_VALUE) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = DailyWeatherAdapter(dailyContentBean, context)
        }
        // Saving to the view model is what lets bindItem restore this day later.
        this.currentIndex = index
        viewModel.scrollPosition = index
        updateArrows()
        // With 7 days at index 0, previous is disabled and next is enabled.
        lastDayButton.isEnabled = currentIndex > 0
        val dailyItemList2 = weatherBean.dailyForecasts
        nextDayButton.isEnabled = currentIndex < (dailyItemList2?.lastIndex ?: -1)
    }

    private fun updateArrows() {
        // This is -1 when there is no list, so only the 0 branch or the else branch can match.
        val maxIndex = weatherBean.dailyForecasts?.size?.minus(1) ?: -1
        // With a single day, both 0 and maxIndex match, and the first branch wins.
        when (currentIndex) {
            0 -> {
                setImageIfChanged(lastDayButton, R.drawable.ic_sec_tide_left_sub)
                setImageIfChanged(nextDayButton, R.drawable.ic_sec_tide_right)
            }

            maxIndex -> {
                setImageIfChanged(lastDayButton, R.drawable.ic_sec_tide_left)
                setImageIfChanged(nextDayButton, R.drawable.ic_sec_tide_right_sub)
            }

            else -> {
                setImageIfChanged(lastDayButton, R.drawable.ic_sec_tide_left)
                setImageIfChanged(nextDayButton, R.drawable.ic_sec_tide_right)
            }
        }
    }
}
