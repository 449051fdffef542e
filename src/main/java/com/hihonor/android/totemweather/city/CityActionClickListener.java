/*
 * Routes clicks for two city screens by the mode it was built with. Mode 0 casts the activity to
 * CityAddActivity and resets its search view. Any other mode casts it to ManageEditCityActivity
 * and handles the toolbar's start and end icons. The cast happens on each click, so the mode must
 * match the class of the activity passed to the constructor.
 */
package com.hihonor.android.totemweather.city;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;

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
        // Mode 0 acts only when a search view exists. A focused view just loses focus; otherwise
        // the search is animated away. Either way the query is emptied without submitting, and the
        // list goes back to mode 0.
        case 0:
            CityAddActivity mca = (CityAddActivity) this.activity;
            if (CityAddActivity.getSearchView(mca) != null) {
                if (CityAddActivity.getSearchView(mca).hasFocus()) {
                    CityAddActivity.getSearchView(mca).clearFocus();
                } else {
                    CityAddActivity.hideSearchAnimation(mca);
                }
                CityAddActivity.getSearchView(mca).setQuery("", false);
                CityAddActivity.setListModeAsync(mca, 0);
            }
    
            break;
        default:
            if (view != null) {
                int viewId = view.getId();
                ManageEditCityActivity mcea = (ManageEditCityActivity) this.activity;
                // The icons are matched against the platform ids icon1 and icon2, looked up at
                // click time. A view with any other id is only logged.
                int leftBtnID = mcea.getResources().getIdentifier("icon1", "id", "android");
                int rightBtnID = mcea.getResources().getIdentifier("icon2", "id", "android");
                if (viewId == leftBtnID) {
                    Intent intent = new Intent();
                    // The result carries should_exit. The page leaves through the activity
                    // handler's message 1 after 50 ms rather than finishing here.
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
