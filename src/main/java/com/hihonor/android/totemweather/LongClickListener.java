/*
 * Long-press handler for the city list adapter: it starts city editing, then reports event 52 with
 * the adapter's context.
 */
package com.hihonor.android.totemweather;

import android.view.View;

final class LongClickListener implements View.OnLongClickListener {
    final SwipeCityListAdapter owner;
    /**
     * constructor
     *
     * @param onlongClickListenerViewpadding adapter
     */
    LongClickListener(SwipeCityListAdapter onlongClickListenerViewpadding) {
        owner = onlongClickListenerViewpadding;
    }
    @Override
    public boolean onLongClick(View v) {
        SwipeCityListAdapter.startManageEditCity(this.owner);
        Preconditions.reportDefaultEvent(52, SwipeCityListAdapter.getContext(this.owner));
        // Returning false tells Android that the long click was not consumed.
        return false;
    }
}
