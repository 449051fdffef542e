/*
 * Returns each grid item's span size from its position and the stored spanCount. One rule set
 * applies when DeviceEnv.enabled and DeviceEnv.isTablet are both false, and another applies
 * otherwise.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.totemweather.DeviceEnv;

final class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final int spanCount;

    ItemSpanSizeLookup(int i) {
        this.spanCount = i;
    }

    @Override
    public final int getSpanSize(int position) {
        if (!DeviceEnv.enabled && !DeviceEnv.isTablet) {
            // For example, with spanCount 3 on this path, position 0 gets 6 and every other
            // position gets 3.
            if (position == 0 && spanCount % 2 == 1) {
                return 6;
            }
            return 3;
        }
        int i = TravelAttentionViewHolder.DEFAULT_VIEW_TYPE;
        if (position < 0 || position >= spanCount || spanCount == 1 || spanCount == 2 || spanCount == 4) {
            return 3;
        }
        // With spanCount 7 the remainder is 1, so positions 0–2 get 2 and positions 3–6 get 3.
        // With a remainder of 0, every in-range position gets 2.
        int i2 = spanCount % 3;
        return i2 == 0 || (i2 == 1 ? position < spanCount - 4 : position < spanCount - 2) ? 2 : 3;
    }
}
