/*
 * Passes a swipe-dismiss at a given index to the owning city list adapter, which removes the city
 * at that position.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.widget.SwipeDismissCallback;

final class SwipeDismissAdapter
    implements SwipeDismissCallback
{
    final SwipeCityListAdapter owner;

    SwipeDismissAdapter(SwipeCityListAdapter adapter)
    {
        this.owner = adapter;
    }

    public final void onDismiss(int index)
    {
        SwipeCityListAdapter.removeCityAt(this.owner, index);
    }
}
