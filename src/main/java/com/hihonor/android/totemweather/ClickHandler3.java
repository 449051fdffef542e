package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.weathermagic.viewholder.DailyViewHolder;

public final class ClickHandler3 implements View.OnClickListener {
    public final int kind;
    public final DailyViewHolder holder;
    public final View view;

    public ClickHandler3(DailyViewHolder dailyViewHolder, View view, int i) {
        this.kind = i;
        this.holder = dailyViewHolder;
        this.view = view;
    }

    /**
     * The view saved at construction is passed on, not the clicked view argument. Kind 0 (the
     * vertical-style button) selects vertical style, and any other value selects horizontal style.
     */
    @Override
    public final void onClick(View view) {
        int i = this.kind;
        View view2 = this.view;
        DailyViewHolder dailyViewHolder = this.holder;
        switch (i) {
            case 0:
                DailyViewHolder.selectVerticalStyle(dailyViewHolder, view2);
                return;
            default:
                DailyViewHolder.selectHorizontalStyle(dailyViewHolder, view2);
                return;
        }
    }
}
