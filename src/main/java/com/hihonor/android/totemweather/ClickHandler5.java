/*
 * One click listener class serves several RewardActivity buttons. The action code fixed at
 * construction selects which static RewardActivity handler receives the activity and the clicked
 * view.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.adsdk.reward.RewardActivity;

public final class ClickHandler5 implements View.OnClickListener {
    public final int action;
    public final RewardActivity activity;

    public ClickHandler5(RewardActivity rewardActivity, int i) {
        this.action = i;
        this.activity = rewardActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        RewardActivity rewardActivity = this.activity;
        // Codes 0, 1 and 2 map to z, C and y. Any other code falls back to z, the same as code 0.
        switch (i) {
            case 0:
                RewardActivity.z(rewardActivity, view);
                return;
            case 1:
                RewardActivity.C(rewardActivity, view);
                return;
            case 2:
                RewardActivity.y(rewardActivity, view);
                return;
            default:
                RewardActivity.z(rewardActivity, view);
                return;
        }
    }
}
