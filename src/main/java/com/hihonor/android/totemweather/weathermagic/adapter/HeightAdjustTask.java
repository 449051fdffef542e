package com.hihonor.android.totemweather.weathermagic.adapter;

import android.view.ViewGroup;

/**
 * Sets the content layout's height to one shared item height. The first run computes it as the min
 * touch size plus the date text's height, and every later item reuses that value. The date text
 * must already be laid out, since getHeight returns 0 before layout.
 */
final class HeightAdjustTask implements Runnable {

    final DailyHorizontalStyleAdapter adapter;

    final DailyHorizontalStyleAdapter.DailyHorizontalStyleViewHolder holder;

    HeightAdjustTask(DailyHorizontalStyleAdapter adapter, DailyHorizontalStyleAdapter.DailyHorizontalStyleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void run() {
        DailyHorizontalStyleAdapter adapter = this.adapter;
        if (DailyHorizontalStyleAdapter.getItemHeight(adapter) == 0) {
            DailyHorizontalStyleAdapter.setItemHeight(adapter, DailyHorizontalStyleAdapter.getMinTouchSize(adapter) + this.holder.dateText.getHeight());
        }
        ViewGroup.LayoutParams layoutParams = this.holder.contentLayout.getLayoutParams();
        layoutParams.height = DailyHorizontalStyleAdapter.getItemHeight(adapter);
        this.holder.contentLayout.setLayoutParams(layoutParams);
    }
}
