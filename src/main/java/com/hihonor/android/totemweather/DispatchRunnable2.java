/*
 * Runs one of three static WeatherHomeScrollController steps on the stored controller, chosen by
 * the mode given at construction.
 */
package com.hihonor.android.totemweather;

public final class DispatchRunnable2 implements Runnable {
    public final WeatherHomeScrollController target;
    public final int mode;

    public DispatchRunnable2(WeatherHomeScrollController target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.mode;
        WeatherHomeScrollController targetScrollController = this.target;
        // Only modes 0 and 1 are matched exactly, so any other value, such as 2 or -1, computes
        // the header offsets.
        switch (i) {
            case 0:
                WeatherHomeScrollController.requestCardLayout(targetScrollController);
                return;
            case 1:
                WeatherHomeScrollController.computeCardHeights(targetScrollController);
                return;
            default:
                WeatherHomeScrollController.computeHeaderOffsets(targetScrollController);
                return;
        }
    }
}
