/*
 * Linear layout manager with vertical orientation (1) and no reverse layout, whose
 * canScrollVertically returns false, so the list never scrolls vertically.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

final class NonScrollingLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    NonScrollingLinearLayoutManager(Context context) {
        super(context, 1, false);
    }
}
