/*
 * Forwards focus changes to SearchCityActivity.showSearchAnimationWhenAttached, passing the search
 * view and activity bound at construction.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final HwSearchView searchView;

    public final SearchCityActivity activity;

    public SearchFocusListener(SearchCityActivity searchCityActivity, HwSearchView hwSearchView) {
        this.searchView = hwSearchView;
        this.activity = searchCityActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // The View argument is ignored; the stored search view is passed instead, along with the
        // new focus state.
        SearchCityActivity.showSearchAnimationWhenAttached(this.searchView, this.activity, hasFocus);
    }
}
