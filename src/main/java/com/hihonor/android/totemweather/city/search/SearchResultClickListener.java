/*
 * Ties one search-result row to a click handler that hands its adapter, its holder and the
 * position fixed at bind time to the adapter's static dispatchItemClick. A rebound row needs a new
 * listener to report its new position.
 */
package com.hihonor.android.totemweather.city.search;

import android.view.View;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchCityResultAdapter adapter;

    public final SearchCityItemViewHolder holder;

    public final int position;

    public SearchResultClickListener(SearchCityResultAdapter adapter, SearchCityItemViewHolder holder, int i) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        SearchCityResultAdapter.dispatchItemClick(adapter, holder, position);
    }
}
