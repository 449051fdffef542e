/*
 * GridLayoutManager with two spans whose canScrollVertically returns false, so the list itself
 * never scrolls vertically.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

final class NonScrollingGridLayoutManager extends GridLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    NonScrollingGridLayoutManager(Context context) {
        super(context, 2);
    }
}
