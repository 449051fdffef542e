/*
 * Runnable that passes the view's context and its two flags, unchanged and in order, to
 * WidgetDataManager.notifyWidgetFocusState, and does nothing when no manager instance is
 * available.
 */
package com.hihonor.android.totemweather.card.view;

import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

/**
 * 通知小部件焦点状态
 */
final class CardRefreshTask implements Runnable {
    private boolean flagOne;
    private boolean flagTwo;
    final CardWeatherHomeView homeView;

    CardRefreshTask(CardWeatherHomeView cardWeatherHomeView,boolean flagOne, boolean flagTwo) {
        this.homeView = cardWeatherHomeView;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public void run() {
        WidgetDataManager instance = WidgetDataManager.getInstance();
        if (instance != null) {
            instance.notifyWidgetFocusState(this.homeView.getContext(), this.flagOne, this.flagTwo);
        }
    }
}
