/*
 * Runnable bound to a WeatherHome, whose type code picks the action. Type 0 runs a card trigger
 * task on the cached executor. Type 1 hides the title and reposts the home's show-view runnable
 * after 2000 ms. Any other value shows the title with status 1.
 */
package com.hihonor.android.totemweather;

final class WeatherHomeRunnable implements Runnable {
    public final int type;
    final WeatherHome home;

    public WeatherHomeRunnable(WeatherHome weatherHome, int i) {
        this.type = i;
        this.home = weatherHome;
    }

    @Override
    public final void run() {
        int i = this.type;
        WeatherHome home = this.home;
        switch (i) {
            case 0:
                CardTriggerController controller = (CardTriggerController) CardTriggerController.getInstanceHolder().getValue();
                WeatherExecutors.executeCached(new CardTriggerTask(controller, home, 1));
                return;
            case 1:
                WeatherHome.hideTitleView(home);
                WeatherHome.getHandler(home).postDelayed(WeatherHome.getShowViewRunnable(home), 2000L);
                return;
            default:
                home.showTitleByStatus(1, null);
                return;
        }
    }
}
