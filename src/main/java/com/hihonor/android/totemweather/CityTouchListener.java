package com.hihonor.android.totemweather;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.widget.SwipeLayout;

/**
 * Touch listener of a managed city card: a finger going down records its screen position in
 * SwipeCityListAdapter's shared offsets. The event is not consumed, so clicks and swipes go on.
 */
public final class CityTouchListener implements View.OnTouchListener {
    public final Context context;
    public final int position;
    public final SwipeLayout swipeLayout;

    public CityTouchListener(Context context, int position, SwipeLayout swipeLayout) {
        this.context = context;
        this.position = position;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            SwipeCityListAdapter.setScreenOffsetX(event.getRawX());
            SwipeCityListAdapter.setScreenOffsetY(event.getRawY());
        }
        return false;
    }
}
