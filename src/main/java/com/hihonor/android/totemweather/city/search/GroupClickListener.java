/*
 * Passes a tap on a group header, with its view unchanged, to the plain click listener stored in
 * the holder's adapter. The listener is looked up again on every tap, so one set later still
 * applies, and the tap is ignored while none is set.
 */
package com.hihonor.android.totemweather.city.search;

import android.view.View;

import com.hihonor.android.totemweather.SafeClickListener;

final class GroupClickListener extends SafeClickListener {

    final UsualCityAdapter.GroupViewHolder groupHolder;

    GroupClickListener(UsualCityAdapter.GroupViewHolder groupViewHolder) {
        groupHolder = groupViewHolder;
    }

    @Override
    public final void onSafeClick(View view) {
        UsualCityAdapter.GroupViewHolder groupViewHolder = groupHolder;
        if (UsualCityAdapter.getClickListener(groupViewHolder.adapter) != null) {
            UsualCityAdapter.getClickListener(groupViewHolder.adapter).onClick(view);
        }
    }
}
