/*
 * Clears the city search: it drops focus, empties the query without submitting it and returns the
 * list to mode 0. It does nothing when the activity has no search view.
 */
package com.hihonor.android.totemweather.edit;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    private final EditCityActivity activity;

    ClearSearchClickListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (EditCityActivity.getSearchView(activity) != null) {
            EditCityActivity.getSearchView(activity).clearFocus();
            EditCityActivity.getSearchView(activity).setQuery("", false);
            EditCityActivity.setListModeFromHandler(activity, 0);
        }
    }
}
