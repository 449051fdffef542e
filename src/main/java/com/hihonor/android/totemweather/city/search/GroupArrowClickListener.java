/*
 * Redirects a tap on a group header's arrow to that header's right-hand text view through
 * performClick, so both spots run one handler. A missing text view makes the tap a no-op.
 */
package com.hihonor.android.totemweather.city.search;

import android.view.View;

import com.hihonor.android.totemweather.SafeClickListener;

final class GroupArrowClickListener extends SafeClickListener {

    final UsualCityAdapter.GroupViewHolder groupHolder;

    GroupArrowClickListener(UsualCityAdapter.GroupViewHolder groupViewHolder) {
        groupHolder = groupViewHolder;
    }

    @Override
    public final void onSafeClick(View view) {
        View view2 = groupHolder.rightText;
        if (view2 != null) {
            view2.performClick();
        }
    }
}
