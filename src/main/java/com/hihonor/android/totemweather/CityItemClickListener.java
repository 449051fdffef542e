package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Click on a row of CityListAdapter or CityManageAdapter (kind 0 a city, 1 the add-city footer):
 * hands the row to the adapter's listener.
 */
final class CityItemClickListener implements View.OnClickListener {
    private final BaseAdapter adapter;

    private final View row;

    private final int position;

    private final int kind;

    CityItemClickListener(BaseAdapter adapter, View row, int position, int kind) {
        this.adapter = adapter;
        this.row = row;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Object listener = adapter instanceof CityListAdapter
                ? CityListAdapter.getListener((CityListAdapter) adapter)
                : CityManageAdapter.getCallback((CityManageAdapter) adapter);
        if (listener instanceof CityItemListener) {
            Logger2.debug("CityItemClickListener", "row clicked, kind " + kind);
            ((CityItemListener) listener).onCityItemClick(row, position, position);
        }
    }
}
