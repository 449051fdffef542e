package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.adsdk.reward.VideoAdPictureTextFactory;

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
        // Mode 0 (a reserve ad) shows the reserve notice and every other mode the plain notice,
        // each with flag, the clicked view and the stored root view.
        switch (mode) {
            case 0:
                VideoAdPictureTextFactory.showReserveNotice(flag, view, target);
                return;
            default:
                VideoAdPictureTextFactory.showNoticeAction(flag, view, target);
                return;
        }
    }
}
