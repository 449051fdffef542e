/*
 * Shows a home-screen tide card with a location line, an optional tide-state sentence, a chart and
 * up to four time labels placed along a row. onFinishInflate resolves the children, and bindData
 * resets and fills the texts, then posts two runnables to the UI queue. The companion functions
 * take the view as a parameter to fill the chart and the labels. bindDetailItems writes each
 * label's text and posts layoutItemLabel, which positions the label by margin and records its
 * offset and width in itemBounds; when the last of three or four labels is placed, overlapping
 * labels are hidden. The RTL flag read at construction decides whether offsets become left or
 * right margins.
 */
package com.hihonor.android.totemweather.view.home

import com.hihonor.android.totemweather.isTibetanLocale
import com.hihonor.android.totemweather.isZh
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.hihonor.android.totemweather.ActionRunnable2
import com.hihonor.android.totemweather.AppConfig2
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.DateUtils2
import com.hihonor.android.totemweather.DispatchRunnable
import com.hihonor.android.totemweather.HomeTidalBean
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.R
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import java.util.Locale
import java.util.TimeZone

class HomeTidalView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {
    private var tidalView: HomeTidalView? = null
    private var tidalHeightText: HwTextView? = null
    private var tidalInfoText: HwTextView? = null
    private var conditionsLayout: RelativeLayout? = null
    private var conditionItem1: HwTextView? = null
    private var conditionItem2: HwTextView? = null
    private var conditionItem3: HwTextView? = null
    /**
     * The four label views in order; index i shows detail entry i, so conditionItem2 is index 1.
     */
    private var conditionItems: Array<HwTextView?>? = null
    private var tidalChartView: HomeTidalChartView? = null
    /**
     * One [offset, width] pair per label, written by layoutItemLabel and read by its overlap pass;
     * the size of four matches conditionItems.
     */
    private val itemBounds = Array(4) { IntArray(2) }
    private var isRtl: Boolean = false

    init {
        // Read only here, so a later change of layout direction is not picked up by this view.
        isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    fun getTidalInfoText(): HwTextView? {
        return tidalInfoText
    }

    fun bindData(tidalData: HomeTidalBean, isTidalAvailable: Boolean,
                 isClose: Boolean) {
        // Every label is hidden first, so labels for entries that are not rebound this time stay
        // gone.
        conditionItems?.let { items ->
            for (i in items.indices) {
                items[i]?.visibility = View.GONE
            }
        }

        tidalHeightText?.text =
                tidalData.location.replace(" ", "")
        // For Tibetan, unless the config keeps text spacing, fallback line spacing is turned off
        // and 4dp of top padding is added.
        if (isTibetanLocale(context) && !AppConfig2.getInstance().isTextSpacingKept()) {
            tidalHeightText?.setFallbackLineSpacing(false)
            tidalHeightText?.setPadding(0, AppUtils.dpToPx(context, 4f), 0, 0)
        }
        // The tide-state sentence appears only when tide data is available, the card is not closed
        // and isZh() holds; selectedId "1" to "4" picks low, rise, high or ebb, and any other id
        // hides it.
        if (isTidalAvailable && !isClose && isZh()) {
            tidalInfoText?.visibility = View.VISIBLE
            if (tidalData.selectedId == "1") {
                tidalInfoText?.text = context.resources.getString(
                        R.string.tidal_low,
                        context.resources.getString(
                                R.string.tidal_low_description))
            } else if (tidalData.selectedId == "2") {
                tidalInfoText?.text = context.resources.getString(
                        R.string.tidal_rise,
                        context.resources.getString(
                                R.string.tidal_rise_description))
            } else if (tidalData.selectedId == "3") {
                tidalInfoText?.text = context.resources.getString(
                        R.string.tidal_high,
                        context.resources.getString(
                                R.string.tidal_high_description))
            } else if (tidalData.selectedId == "4") {
                tidalInfoText?.text = context.resources.getString(
                        R.string.tidal_ebb,
                        context.resources.getString(
                                R.string.tidal_ebb_description))
            } else {
                tidalInfoText?.visibility = View.GONE
            }
        } else {
            tidalInfoText?.visibility = View.GONE
        }
        // Both runnables are posted rather than run, so they execute later on the UI thread, after
        // this call returns and after the text changes above.
        conditionsLayout?.post(ActionRunnable2(7, this, tidalData))
        tidalHeightText?.post(DispatchRunnable(this, 1, tidalData, isTidalAvailable))
    }

    /**
     * Child lookups happen here, once the XML children exist; before this, every field is null and
     * bindData's safe calls do nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        tidalView = findViewById<HomeTidalView?>(R.id.home_tidal_view)
        tidalHeightText = findViewById<HwTextView?>(R.id.tidal_height_tv)
        tidalInfoText = findViewById<HwTextView?>(R.id.tidal_info_tv)
        tidalChartView = findViewById(R.id.home_weather_tidal_view)
        conditionsLayout = findViewById(R.id.tidal_conditions_cons)
        conditionItem1 = findViewById(R.id.tidal_conditions_item1)
        conditionItem2 = findViewById(R.id.tidal_conditions_item2)
        conditionItem3 = findViewById(R.id.tidal_conditions_item3)
        // The fourth label is held only in conditionItems; the overlap pass never hides it.
        val conditionItem4: HwTextView? = findViewById(R.id.tidal_conditions_item4)
        conditionItems = arrayOf(conditionItem1, conditionItem2, conditionItem3, conditionItem4)
        // Font padding is removed and line spacing is set to no extra space with a multiplier of
        // 1.
        tidalHeightText?.setIncludeFontPadding(false)
        tidalHeightText?.setLineSpacing(0f, 1f)
        tidalInfoText?.setIncludeFontPadding(false)
        tidalInfoText?.setLineSpacing(0f, 1f)
        // For Uyghur with the ug layout flag on, the height text is also constrained to the
        // parent's end; the cast requires the height text to sit directly in a ConstraintLayout
        // and throws otherwise.
        if (tidalHeightText != null && AppConfig2.getInstance().isUgLayoutEnabled()
                && "ug" == Locale.getDefault().language) {
            val params = tidalHeightText?.layoutParams as ConstraintLayout.LayoutParams
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            tidalHeightText?.layoutParams = params
        }

        tidalView?.let {
            // Runs once before the next draw, then removes itself. What the pass did (a lambda
            // class missing from the sources) can't be read, so it only logs that it ran.
            OneShotPreDrawListener.add(it) { Logger2.d("HomeTidalView", "first pre-draw") }
        }
    }

    companion object {
        /**
         * Places one label horizontally: ratio times totalWidth is its time position, applied as a
         * left margin, or a right margin in RTL.
         */
        @JvmStatic
        fun layoutItemLabel(textView: HwTextView, totalWidth: Int, ratio: Float,
                            tidalView: HomeTidalView,
                            currentPosition: Int, time: Int) {
            val layoutParams =
                    textView.layoutParams as RelativeLayout.LayoutParams
            val textViewWidth = textView.width
            var newX: Int
            // A width of 0 means the label has not been measured yet, so the margin is the raw
            // position with no centering or clamping.
            if (textViewWidth == 0) {
                newX = (totalWidth * ratio).toInt()
                if (tidalView.isRtl) {
                    layoutParams.setMargins(0, 0, newX, 0)
                } else {
                    layoutParams.setMargins(newX, 0, 0, 0)
                }
            } else {
                // Center the label on its time position
                newX = (totalWidth * ratio).toInt() - textViewWidth / 2
                // With totalWidth 1000 and width 100: ratio 0.5 gives 450, which fits, so 15 is
                // added and the margin is 465; ratio 0.95 gives 900, and 900+100+15 exceeds 1000,
                // so the label is pinned at 1000-100=900; ratio 0.02 gives -30, so the label is
                // pinned at 0.
                if (newX < 0) {
                    // Clamping at 0 clears every margin, the same in either direction.
                    layoutParams.setMargins(0, 0, 0, 0)
                    newX = 0
                } else if (newX + textViewWidth + 15 > totalWidth) {
                    // Not enough room for the 15px shift: align to the end
                    newX = totalWidth - textViewWidth
                    if (tidalView.isRtl) {
                        layoutParams.setMargins(0, 0, newX, 0)
                    } else {
                        layoutParams.setMargins(newX, 0, 0, 0)
                    }
                } else {
                    newX += 15
                    if (tidalView.isRtl) {
                        layoutParams.setMargins(0, 0, newX, 0)
                    } else {
                        layoutParams.setMargins(newX, 0, 0, 0)
                    }
                }
            }

            // Reassigning the params requests a layout so the new margin applies.
            textView.layoutParams = layoutParams
            // These stored values feed the overlap pass; a label laid out with width 0 stores
            // width 0, so its end is taken to be its start.
            tidalView.itemBounds[currentPosition][0] = newX
            tidalView.itemBounds[currentPosition][1] = textViewWidth
            // Only the call for the last index, time - 1, runs the overlap pass, and it relies on
            // the earlier labels' bounds already being stored by their own calls.
            if (currentPosition != time - 1) {
                return
            }
            // After the last label is placed, hide labels that overlap their neighbours
            when (time) {
                // Three labels: if either adjacent pair overlaps, only the middle label, index 1,
                // is hidden. With bounds [0,100], [90,100] and [300,100], 0+100 > 90, so index 1
                // goes.
                3 -> {
                    if (tidalView.itemBounds[0][0] + tidalView.itemBounds[0][1]
                            <= tidalView.itemBounds[1][0] &&
                            tidalView.itemBounds[1][0] + tidalView.itemBounds[1][1]
                            <= tidalView.itemBounds[2][0]) {
                        return
                    }
                    tidalView.conditionItem2?.visibility = View.GONE
                }
                // Four labels: an overlap between indices 0 and 1 hides index 1; otherwise an
                // overlap between 1 and 2 hides index 2. Then index 2, if still visible, is also
                // hidden when it runs into index 3. Indices 0 and 3 are never hidden, and any
                // other count skips the check.
                4 -> {
                    if (tidalView.itemBounds[0][0] + tidalView.itemBounds[0][1]
                            > tidalView.itemBounds[1][0]) {
                        tidalView.conditionItem2?.visibility = View.GONE
                    } else if (tidalView.itemBounds[1][0] +
                            tidalView.itemBounds[1][1] >
                            tidalView.itemBounds[2][0]) {
                        tidalView.conditionItem3?.visibility = View.GONE
                    }
                    // Returns early when index 2 is already not visible, so its bounds are not
                    // compared with index 3.
                    if (tidalView.conditionItem3?.visibility != View.VISIBLE) {
                        return
                    }
                    if ((tidalView.itemBounds[2][0] +
                            tidalView.itemBounds[2][1]) >
                            tidalView.itemBounds[3][0]) {
                        tidalView.conditionItem3?.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }

        /**
         * Passes the whole bean to the chart view; nothing happens if the chart child is missing.
         */
        @JvmStatic
        fun bindTidalChart(tidalView: HomeTidalView,
                           tidalBean: HomeTidalBean, needBindTxtList: Boolean) {
            tidalView.tidalChartView?.setData(tidalBean)
        }

        /**
         * Fills and positions one label per detail entry, up to the four label views. Extra
         * entries are skipped, and because the time passed to layoutItemLabel is the full entry
         * count, more than four entries means the overlap pass never runs.
         */
        @JvmStatic
        fun bindDetailItems(tidalView: HomeTidalView,
                            tidalBean: HomeTidalBean) {
            // The row width is read once here. If the conditions layout is missing, pw is null and
            // labels get text but are never positioned; a width of 0 puts every label at offset 0.
            val pw = tidalView.conditionsLayout?.width
            val size = tidalBean.tidalDay.mDetail.size
            for (currentPosition in 0 until size) {
                tidalView.conditionItems?.let { items ->
                    if (currentPosition < items.size) {
                        var textView = items[currentPosition]

                        val tidalDayDetailInfo =
                                tidalBean.tidalDay.mDetail[currentPosition]
                        if (textView != null) {
                            // The position ratio is parseHoursFromTime's result for the predict
                            // time, divided by 24.
                            val time = (DateUtils2.parseHoursFromTime(
                                    tidalDayDetailInfo.mPredictDate) / 24).toFloat()
                            textView.visibility = View.VISIBLE
                            // In 24-hour mode the stored time string is shown as is; otherwise it
                            // is converted to today's millis in the default time zone and
                            // formatted by DateUtils2 with upper case on.
                            val str: String = if (DateFormat.is24HourFormat(
                                            tidalView.context)) {
                                tidalDayDetailInfo.mPredictDate
                            } else {
                                val timeMillis =
                                        DateUtils2.convertTimeToTodayMillis(tidalDayDetailInfo.mPredictDate,
                                                TimeZone.getDefault())
                                val weatherTextBuilder = DateUtils2.buildTimeFormatter(
                                        timeMillis, tidalView.context, TimeZone.getDefault())
                                weatherTextBuilder.setUpperCase(true)
                                weatherTextBuilder.build()
                            }

                            textView.text = str
                            pw?.let { width ->
                                textView.post(Runnable {
                                    layoutItemLabel(textView!!, width, time, tidalView,
                                            currentPosition, size)
                                })
                            }
                        }
                    }
                }
            }
        }
    }
}
