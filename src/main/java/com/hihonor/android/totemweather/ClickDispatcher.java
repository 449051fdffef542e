package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.city.search.SearchCityActivity;

/**
 * Clicks on the city search page. Type 0 is the back icon, which goes back like the back key;
 * type 1 is the mask under the search box, which acts as a click on the back icon.
 */
public final class ClickDispatcher implements View.OnClickListener {
    private final SearchCityActivity activity;

    private final int type;

    public ClickDispatcher(SearchCityActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (type == 0) {
            SearchCityActivity.dispatchBack(activity);
        } else {
            SearchCityActivity.performBackClick(activity);
        }
    }
}
