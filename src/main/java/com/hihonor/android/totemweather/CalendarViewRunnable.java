package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.view.second.CalendarWeatherSecondView;

/**
 * Runs one of two CalendarWeatherSecondView actions, chosen by the action index.
 */
public final class CalendarViewRunnable implements Runnable {
    public final int action;
    public final CalendarWeatherSecondView view;

    public CalendarViewRunnable(CalendarWeatherSecondView view, int type) {
        this.action = type;
        this.view = view;
    }

    @Override
    public final void run() {
        // 0 runs setupViewPager. Every other value, negative ones included, runs adjustLayoutHeight.
        switch (this.action) {
            case 0: {
                CalendarWeatherSecondView.setupViewPager(this.view);
                return;
            }
            default: {
                CalendarWeatherSecondView.adjustLayoutHeight(this.view);
                return;
            }
        }
    }
}
