/*
 * Fills the life-index card from a LifeIndexCardData: the blur background, a fixed title string
 * and icon, and a grid of data.items, or an empty-data text when the list is null or empty. The
 * grid and its HomeLifeIndexAdapter are built on the first bind that has items. Later binds pass
 * the new list and the enabled flag to that same adapter. Taps on the whole card go to a
 * ClickHandler built from the card data.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.BaseCard
import com.hihonor.android.totemweather.ClickHandler
import com.hihonor.android.totemweather.DeviceEnv
import com.hihonor.android.totemweather.LifeIndexCardData
import com.hihonor.android.totemweather.PolicyState
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.WeatherNotifyMarker
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout
import com.hihonor.android.totemweather.weathermagic.adapter.HomeLifeIndexAdapter
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView

class LifeIndexViewHolder(view: View) : BaseViewHolder(view) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val titleView: HwTextView by lazy { view.findViewById<HwTextView>(R.id.life_title)!! }

    private val iconView: HwImageView by lazy { view.findViewById<HwImageView>(R.id.life_icon)!! }

    private val recyclerView: RecyclerView by lazy { view.findViewById<RecyclerView>(R.id.card_content)!! }

    // Created but not read by this holder
    private val arrowView: View by lazy { view.findViewById<View>(R.id.life_arrow)!! }

    private val emptyView: HwTextView by lazy { view.findViewById<HwTextView>(R.id.no_data_content_text)!! }

    fun bind(view: View, notifyMarker: WeatherNotifyMarker, data: BaseCard) {
        // Other card types return early without touching the views or the click listener.
        if (data !is LifeIndexCardData) {
            return
        }
        if (view is BlurConstraintCardLayout) {
            view.setBackgroundFrom(data.config)
        }
        val context = view.context
        titleView.text = context?.getString(R.string.life_index) ?: ""
        iconView.setImageResource(R.drawable.ic_main_life_index)
        // Null or empty items yield null, so the run block below shows the empty text instead of
        // the grid.
        data.items.takeUnless { it.isNullOrEmpty() }?.let {
            // Grid setup runs once, so the span count chosen here stays on later binds even if the
            // window mode or list size changes.
            if (recyclerView.adapter == null) {
                val mAdapter = HomeLifeIndexAdapter(
                    it,
                    view.context,
                    data.enabled,
                    notifyMarker
                )
                // The first matching branch wins: small window gives 2 columns; large window with
                // DeviceEnv enabled, or wide layout, gives 6; tablet with DeviceEnv enabled gives
                // one column per item, so 5 items give 5; otherwise 3.
                when {
                    PolicyState.getInstance().isSmallWindow() -> {
                        recyclerView.layoutManager =
                            GridLayoutManager(view.context, 2)
                    }
                    (PolicyState.getInstance().isLargeWindow() && DeviceEnv.enabled) ||
                        PolicyState.getInstance().isWideLayout() -> {
                        recyclerView.layoutManager =
                            GridLayoutManager(view.context, 6)
                    }
                    DeviceEnv.isTablet && DeviceEnv.enabled -> {
                        recyclerView.layoutManager =
                            GridLayoutManager(view.context, it.size)
                    }
                    else -> {
                        recyclerView.layoutManager =
                            GridLayoutManager(view.context, 3)
                    }
                }
                recyclerView.adapter = mAdapter
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            } else if (recyclerView.adapter is HomeLifeIndexAdapter) {
                (recyclerView.adapter as HomeLifeIndexAdapter).updateList(it)
                (recyclerView.adapter as HomeLifeIndexAdapter).setCompactMode(data.enabled)
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        } ?: run {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
        // A new handler replaces the previous listener on each bind, so taps act on the latest
        // card data.
        val clickHandler = ClickHandler(18, notifyMarker, data)
        view.setOnClickListener(clickHandler)
    }
}
