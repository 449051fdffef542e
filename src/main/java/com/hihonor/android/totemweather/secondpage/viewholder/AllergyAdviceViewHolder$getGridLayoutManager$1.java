/*
 * Gives each allergy advice cell its span out of a 6-column grid, based on the item count fixed at
 * construction. When neither DeviceEnv.enabled nor DeviceEnv.isTablet is set, cells go two per
 * row, and an odd last cell takes the full row. Otherwise the last rows are balanced: 7 items give
 * a row of three, then two rows of two; 5 items give three, then two.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.totemweather.DeviceEnv;

public final class AllergyAdviceViewHolder$getGridLayoutManager$1 extends GridLayoutManager.SpanSizeLookup {
    final /* synthetic */ AllergyAdviceViewHolder holder;
    final /* synthetic */ int itemCount;

    AllergyAdviceViewHolder$getGridLayoutManager$1(AllergyAdviceViewHolder holder, int i) {
        super();
        this.holder = holder;
        this.itemCount = i;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        boolean enabled = DeviceEnv.enabled;
        int i2 = this.itemCount;
        if (!enabled && !DeviceEnv.isTablet) {
            return (position != i2 - 1 || i2 % 2 != 1) ? 3 : 6;
        }
        if (position < 0 || position >= i2) {
            return 6;
        }
        if (i2 == 1) {
            return 6;
        }
        if (i2 == 2 || i2 == 4) {
            return 3;
        }
        int i4 = i2 % 3;
        if (i4 == 0) {
            return 2;
        }
        return (i4 == 1 ? position >= i2 - 4 : position >= i2 - 2) ? 3 : 2;
    }
}
