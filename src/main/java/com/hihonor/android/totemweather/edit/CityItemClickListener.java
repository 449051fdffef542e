/*
 * Picks a city from the usual-cities grid: it records the tapped position, redraws the grid and
 * returns that city to the caller under the "local_city_info" extra before closing the screen.
 */
package com.hihonor.android.totemweather.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

final class CityItemClickListener implements HwRecyclerView.OnItemClickListener {
    private final EditCityActivity activity;

    CityItemClickListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, long id) {
        EditCityActivity.setSearchState(position);
        EditCityActivity.getUsualAdapter(activity).notifyDataSetChanged();
        Intent intent = activity.getIntent();
        // The position indexes the activity's city list directly, so the grid and that list must
        // stay in the same order.
        intent.putExtra("local_city_info", (Parcelable) EditCityActivity.getCityList(activity).get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
        return false;
    }
}
