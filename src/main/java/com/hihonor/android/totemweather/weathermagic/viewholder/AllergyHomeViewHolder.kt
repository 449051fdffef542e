/*
 * Fills the home allergy card from an AllergyHomeBean: the blur background, a title read as a
 * string resource from data.level, an icon from data.type, and a grid of data.items, or an
 * empty-data text when the list is null or empty. The first bind that has items builds the grid
 * and a HomeAllergyAdapter, and later binds only push the new items and the enabled flag into that
 * adapter. Each bind may also refresh currentBean, which the card's click listener hands to
 * WeatherAllergyHomeBean.handleJumpSecond.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.AllergyHelper
import com.hihonor.android.totemweather.BaseCard
import com.hihonor.android.totemweather.DeviceEnv
import com.hihonor.android.totemweather.PolicyState
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.WeatherNotifyMarker
import com.hihonor.android.totemweather.entity.WeatherAllergyHomeBean
import com.hihonor.android.totemweather.AllergyHomeBean
import com.hihonor.android.totemweather.weathermagic.adapter.HomeAllergyAdapter
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView

class AllergyHomeViewHolder(private val context: Context?, view: View) : BaseViewHolder(view) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Kept between binds and replaced only when the items hold a WeatherAllergyHomeBean with
     * non-null weatherInfo, so otherwise a click uses the bean from an earlier bind, or null.
     */
    private var currentBean: WeatherAllergyHomeBean? = null
    private val titleView: HwTextView by lazy { view.findViewById<HwTextView>(R.id.life_title)!! }
    private val iconView: HwImageView by lazy { view.findViewById<HwImageView>(R.id.life_icon)!! }
    private val recyclerView: RecyclerView by lazy { view.findViewById<RecyclerView>(R.id.card_content)!! }

    // Created but not read by this holder
    private val arrowView: View by lazy { view.findViewById<View>(R.id.life_arrow)!! }
    private val emptyView: HwTextView by lazy { view.findViewById<HwTextView>(R.id.no_data_content_text)!! }
    private val cityKey: String = "city"
    fun bind(view: View, notifyMarker: WeatherNotifyMarker, data: BaseCard) {
        // Other card types return early and leave the views as they were last bound.
        if (data !is AllergyHomeBean) {
            return
        }
        if (view is BlurConstraintCardLayout) {
            view.setBackgroundFrom(data.config)
        }
        // This local shadows the constructor's context, so the helper lookup below uses
        // this.context to reach the holder's own, which may be null.
        val context = view.context
        titleView.text = context?.getString(data.level) ?: ""
        iconView.setImageResource(data.type)
        // Null or empty items turn into null here, which sends control to the run block that shows
        // the empty text.
        val dataList = data.items.takeUnless { it.isNullOrEmpty() }
        dataList?.let {
            // Reversing before filtering picks the last WeatherAllergyHomeBean: for items [A, x,
            // C], where A and C are such beans, C is chosen.
            val weatherAllergyHomeBean = dataList.reversed().filterIsInstance<WeatherAllergyHomeBean>().firstOrNull()
            weatherAllergyHomeBean?.weatherInfo?.also { weatherInfo ->
                val items = this.context?.let { holderContext ->
                    AllergyHelper.getAllergyHomeBeans(
                        weatherInfo,
                        holderContext,
                        null,
                        listOf(cityKey).toTypedArray()
                    )
                }
                // With a holder context, the helper's first result wins; when the helper returns
                // nothing or the holder context is null, the bean found in the items is kept.
                currentBean = if (!items.isNullOrEmpty()) items[0] as WeatherAllergyHomeBean else weatherAllergyHomeBean
            }
            // Setup runs once per RecyclerView, so the 12dp top margin, span count and adapter are
            // not recomputed on later binds, even if the window mode or item count changes.
            if (recyclerView.adapter == null) {
                val recyclerViewParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
                recyclerViewParams.topMargin = recyclerView.context.resources.getDimensionPixelSize(
                    R.dimen.dimen_12dp
                )
                recyclerView.layoutParams = recyclerViewParams
                // Checks run in order: small window gives 2 columns; large window with DeviceEnv
                // enabled, or wide layout, gives 6; tablet with DeviceEnv enabled gives one per
                // item, so 4 items give 4; otherwise 3.
                val spanCount: Int = if (PolicyState.getInstance()
                        .isSmallWindow()
                ) {
                    2
                } else if ((PolicyState.getInstance().isLargeWindow() && DeviceEnv.enabled) ||
                    PolicyState.getInstance().isWideLayout()
                ) {
                    6
                } else if (DeviceEnv.isTablet && DeviceEnv.enabled) {
                    dataList.size
                } else {
                    3
                }
                recyclerView.layoutManager = GridLayoutManager(view.context, spanCount)
                recyclerView.adapter = HomeAllergyAdapter(
                    dataList,
                    context,
                    data.enabled,
                    notifyMarker
                )
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            } else if (recyclerView.adapter is HomeAllergyAdapter) {
                (recyclerView.adapter as HomeAllergyAdapter).updateItems(dataList)
                (recyclerView.adapter as HomeAllergyAdapter).setInverseColor(data.enabled)
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        } ?: run {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
        // Replaced on every bind, and reads currentBean at tap time rather than bind time.
        view.setOnClickListener {
            WeatherAllergyHomeBean.handleJumpSecond(currentBean, notifyMarker)
        }
    }

}
