package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.widget.SwipeLayout;

/**
 * Click on the delete button revealed by swiping a managed city card: the card closes and the
 * city at its position is removed through the adapter.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final SwipeCityListAdapter adapter;
    public final SwipeLayout swipeLayout;
    public final int position;
    public final int type;

    public DeleteClickListener(SwipeCityListAdapter adapter, SwipeLayout swipeLayout, int position, int type) {
        this.adapter = adapter;
        this.swipeLayout = swipeLayout;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (this.swipeLayout != null) {
            this.swipeLayout.close(false, false);
        }
        SwipeCityListAdapter.removeCityAt(this.adapter, this.position);
    }
}
