package com.hihonor.android.totemweather.city;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolling of the city list: the bottom line shows while the list is not scrolled to its end.
 */
final class CityListScrollListener implements AbsListView.OnScrollListener {
    private final ManageCityActivity activity;

    CityListScrollListener(ManageCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View bottomLine = ManageCityActivity.getBottomLine(activity);
        if (bottomLine == null) {
            return;
        }
        boolean atEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
        bottomLine.setVisibility(atEnd ? View.GONE : View.VISIBLE);
    }
}
