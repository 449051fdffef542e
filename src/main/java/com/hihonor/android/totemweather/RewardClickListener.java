package com.hihonor.android.totemweather;

import android.view.View;

public final class RewardClickListener implements View.OnClickListener {
    public final int mode;

    public final boolean flag;

    public final View targetView;

    public RewardClickListener(View view, int state, boolean isPortrait) {
        this.mode = state;
        this.flag = isPortrait;
        this.targetView = view;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        View target = this.targetView;
        boolean flag = this.flag;
        // Mode 0 forwards to b.c and every other mode to b.g, each with flag, the stored view and
        // the clicked view.
        switch (mode) {
            case 0:
                com.hihonor.adsdk.reward.b.c(flag, target, view);
                return;
            default:
                com.hihonor.adsdk.reward.b.g(flag, target, view);
                return;
        }
    }
}
