/*
 * Sets each grid position's span from the fragment adapter's current list, using the item's
 * priority at a valid position and a fixed fallback otherwise.
 */
package com.hihonor.android.totemweather.weathermagic

import androidx.recyclerview.widget.GridLayoutManager

class FragmentSpanSizeLookup(private val fragment: MagicWeatherFragment) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {

        val isPositionValid = !(fragment.adapter?.currentList.isNullOrEmpty())
                && (position in 0 until fragment.adapter?.currentList!!.size)

        // The elvis binds looser than the product, so a null item or priority gives 6. An empty
        // list or out-of-range position gives 402.
        return if (isPositionValid) fragment.adapter?.currentList?.get(position)?.priority ?: 3 * 2
        else
            3 * 134
    }
}
