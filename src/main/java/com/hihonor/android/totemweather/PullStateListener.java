package com.hihonor.android.totemweather;

import android.widget.AbsListView;

/**
 * Listens to a pull-down list: its scrolling, and the release that starts a refresh.
 */
public interface PullStateListener extends AbsListView.OnScrollListener {
    void onRefresh();
}
