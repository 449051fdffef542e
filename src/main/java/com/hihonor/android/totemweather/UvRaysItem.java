/*
 * Secondary UV-rays chart item that binds to its own layout and counts as empty while items is
 * null or empty.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.TimeZone;

public final class UvRaysItem extends SecondItemData {
    public ArrayList items = new ArrayList<>();

    public TimeZone timeZone = TimeZone.getDefault();

    /**
     * Not consulted by isEmptyView; emptiness depends on items alone.
     */
    public boolean hasData = false;

    @Override
    public boolean isEmptyView() {
        return items == null || items.isEmpty();
    }

    @Override
    public String getModelName() {
        return "chart_uv_rays";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_uvrays;
    }
}
