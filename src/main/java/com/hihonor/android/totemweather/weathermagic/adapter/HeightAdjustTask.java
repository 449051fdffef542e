/*
 * A Runnable that sets a daily item's content layout to the height the adapter shares across
 * items. It computes that height only on the first run, while the adapter still holds zero.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.view.ViewGroup;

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
        // Zero means not yet measured. The height becomes the minimum touch size plus the date
        // text's measured height, so the date view must already be laid out. For example, 48 + 20
        // gives 68 px.
        if (adapter.getItemHeight() == 0) {
            adapter.setItemHeight(adapter.getMinTouchSize() + this.holder.getDateText().getHeight());
        }
        ViewGroup.LayoutParams layoutParams = this.holder.getContentLayout().getLayoutParams();
        layoutParams.height = adapter.getItemHeight();
        this.holder.getContentLayout().setLayoutParams(layoutParams);
    }
}
