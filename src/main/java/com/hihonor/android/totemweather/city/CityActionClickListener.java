package com.hihonor.android.totemweather.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;

/**
 * Toolbar clicks of ManageEditCityActivity (the only page that creates it, with mode 1). The
 * decompiled mode-0 case of the old add-city page is gone: no caller passes 0.
 */
final class CityActionClickListener implements View.OnClickListener {

    public final int mode;
    final DataMoniterActivity activity;

    public CityActionClickListener(DataMoniterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
        default:
            if (view != null) {
                int viewId = view.getId();
                ManageEditCityActivity mcea = (ManageEditCityActivity) this.activity;
                // Toolbar start and end icons are matched by the framework ids icon1 and icon2.
                int leftBtnID = mcea.getResources().getIdentifier("icon1", "id", "android");
                int rightBtnID = mcea.getResources().getIdentifier("icon2", "id", "android");
                // Left exits with should_exit and never applies the pending removals. Right
                // applies them through doRightBtnClick.
                if (viewId == leftBtnID) {
                    Intent intent = new Intent();
                    intent.putExtra("should_exit", true);
                    mcea.setResult(Activity.RESULT_OK, intent);
                    ManageEditCityActivity.getActivityHandler(mcea).sendEmptyMessageDelayed(1, 50);
    
                } else if (viewId == rightBtnID) {
                    Preconditions.reportDefaultEvent(17, mcea);
                    ManageEditCityActivity.doRightBtnClick(mcea);
                } else {
                    Logger2.d("ManageEditCityActivity", "viewId");
                }
            }
        }
    }
}
