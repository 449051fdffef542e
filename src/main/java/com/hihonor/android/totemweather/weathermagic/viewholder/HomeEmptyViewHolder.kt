/*
 * Looks up the row's no_data_tv TextView once, when the holder is created, and exposes it as a
 * mutable property.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.android.totemweather.R

class HomeEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var textView: TextView = view.findViewById<View>(R.id.no_data_tv) as TextView
}
