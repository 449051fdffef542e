package com.hihonor.android.totemweather;

/**
 * Posted on the home temperature view once the list width is known: binds the temperature views
 * to the background surface (WeatherHomeScrollController.updateSurfaceRain) with that width.
 * index names the step for the log.
 */
public final class IndexedTask implements Runnable {
    private final WeatherHomeScrollController controller;
    private final int width;
    private final int index;

    public IndexedTask(WeatherHomeScrollController controller, int width, int index) {
        this.controller = controller;
        this.width = width;
        this.index = index;
    }

    @Override
    public final void run() {
        Logger2.debug("WeatherHomeScrollController", "surface step " + index + ", width " + width);
        WeatherHomeScrollController.updateSurfaceRain(controller, width);
    }
}
