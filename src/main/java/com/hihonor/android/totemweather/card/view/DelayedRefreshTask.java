/*
 * Runnable that resizes the temperature layout from the stored model's current temperature string:
 * mode 0 adjusts the small card layout, and any other mode adjusts the medium one.
 */
package com.hihonor.android.totemweather.card.view;

/**
 * 根据卡片当前温度调整温度布局
 */
final class DelayedRefreshTask implements Runnable {
    public final int mode;
    final CardWeatherHomeView homeView;

    public DelayedRefreshTask(CardWeatherHomeView cardWeatherHomeView,int i) {
        this.mode = i;
        this.homeView = cardWeatherHomeView;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // Skipped while the view holds no model; CardMessageHandler stores one only when
                // hour or day forecasts are present.
                if (CardWeatherHomeView.getCardDataModel(this.homeView) != null) {
                    CardWeatherHomeView.adjustSmallLayout(this.homeView, CardWeatherHomeView.getCardDataModel(this.homeView).getCurrentTempStr());
                }
                return;
            default:
                if (CardWeatherHomeView.getCardDataModel(this.homeView) != null) {
                    CardWeatherHomeView.adjustMediumLayout(this.homeView, CardWeatherHomeView.getCardDataModel(this.homeView).getCurrentTempStr());
                }
                return;
        }
    }
}
