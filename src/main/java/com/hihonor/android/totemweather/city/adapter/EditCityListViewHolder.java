/*
 * Empty RecyclerView holder base whose only constructor passes no item view.
 */
package com.hihonor.android.totemweather.city.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class EditCityListViewHolder extends RecyclerView.ViewHolder {
    protected EditCityListViewHolder() {
        super(null);
    }
}
