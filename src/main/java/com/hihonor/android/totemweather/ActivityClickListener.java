/*
 * Dialog button listener that routes a click by its type: type 0 confirms the recommendation
 * dialog through PersonalRecommendActivity, and every other type runs
 * SettingMoreActivity.checkSwitch. Which button was pressed is ignored. The stored activity must
 * be the subclass the type expects, or the cast throws ClassCastException.
 */
package com.hihonor.android.totemweather;

import android.content.DialogInterface;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseFragmentActivity activity;

    public ActivityClickListener(BaseFragmentActivity baseFragmentActivity, int i) {
        this.type = i;
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                PersonalRecommendActivity.onRecommendDialogConfirm((PersonalRecommendActivity) this.activity);
                break;
            default:
                SettingMoreActivity.checkSwitch((SettingMoreActivity) this.activity);
                break;
        }
    }
}
