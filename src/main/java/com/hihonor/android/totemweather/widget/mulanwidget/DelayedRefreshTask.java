/*
 * Deferred step scheduled by MulanDualCityWidgetHomeView.onWindowVisibilityChanged. It forwards
 * the window visibility value to the widget data manager, but only while the home view's
 * suggestion views are ready.
 */
package com.hihonor.android.totemweather.widget.mulanwidget;

final class DelayedRefreshTask implements Runnable {
    final MulanDualCityWidgetHomeView homeView;
    /**
     * Holds the View visibility value given to onWindowVisibilityChanged, not a list index.
     */
    private int position;

    DelayedRefreshTask(MulanDualCityWidgetHomeView view, int i) {
        this.homeView = view;
        position = i;
    }

    @Override
    public void run() {
        if (MulanDualCityWidgetHomeView.isHisugViewInit(homeView)) {
            homeView.checkWidgetDataManager();
            homeView.mWidgetDataManager.notifyWindowVisibility(position);
        }
    }
}
