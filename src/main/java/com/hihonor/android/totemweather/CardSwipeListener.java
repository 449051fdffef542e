/*
 * Swaps a swiped city card's background as its swipe layout opens and closes. It also tells the
 * owning SwipeCityListAdapter, through setTransparentBackground, whether a card is open. Opening
 * makes the card_background view transparent, and closing restores the setting_item_color
 * drawable. The remaining swipe callbacks do nothing.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.RelativeLayout;

import com.hihonor.android.widget.SimpleSwipeListener;
import com.hihonor.android.widget.SwipeLayout;

final class CardSwipeListener extends SimpleSwipeListener {
    final SwipeCityListAdapter owner;

    CardSwipeListener(SwipeCityListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClose(SwipeLayout layout) {
        // A null layout returns before the adapter is told about the close, so the adapter keeps
        // its transparent flag set.
        if (layout == null) {
            return;
        }
        RelativeLayout viewWrapper = ((View) layout).findViewById(R.id.card_background);
        viewWrapper.setBackground(null);
        viewWrapper.setBackground(((View) layout).getResources().getDrawable(R.drawable.setting_item_color));
        SwipeCityListAdapter.setTransparentBackground(this.owner, false);
    }

    @Override
    public final void onDragThenClose(SwipeLayout layout, float xCenterOffset) {
    }

    @Override
    public final void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }

    @Override
    public final void onOpen(SwipeLayout layout) {
        // The adapter is flagged before the null check, so it is updated even when no layout is
        // passed. This differs from onClose.
        SwipeCityListAdapter.setTransparentBackground(this.owner, true);
        if (layout == null) {
            return;
        }
        RelativeLayout viewWrapper = ((View) layout).findViewById(R.id.card_background);
        viewWrapper.setBackground(null);
        viewWrapper.setBackgroundColor(((View) layout).getResources().getColor(R.color.transparent_color));
    }

    @Override
    public final void onStartClose(SwipeLayout layout) {
    }

    @Override
    public final void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public final void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }
}
