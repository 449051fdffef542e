/*
 * BiConsumer that forwards each pair it receives, together with a fixed engine and value, to one
 * of three MageWeatherEngine contour updates chosen by mode.
 */
package com.hihonor.android.totemweather;

import com.dorbebex.mage.weather.MageWeatherEngine;

import java.util.function.BiConsumer;

public final class EngineValueConsumer implements BiConsumer {
    public final MageWeatherEngine engine;

    public final float value;

    public final int mode;

    public EngineValueConsumer(MageWeatherEngine engine, float value, int mode) {
        this.mode = mode;
        this.engine = engine;
        this.value = value;
    }

    @Override
    public void accept(java.lang.Object hoursInt, java.lang.Object minutesFloat) {
        // Mode 0 updates the text contour, mode 1 the first of two contours, and every other mode
        // the second; each call passes 2 as the third argument.
        switch (mode) {
            case 0:
                // The arguments are cast to Integer and Float, so a pair of other types throws
                // ClassCastException.
                MageWeatherEngine.updateTextContour(
                        engine,
                        value,
                        2,
                        (Integer) hoursInt,
                        (Float) minutesFloat
                );
                break;
            case 1:
                MageWeatherEngine.updateTwoTextContour1st(
                        engine,
                        value,
                        2,
                        (Integer) hoursInt,
                        (Float) minutesFloat
                );
                break;
            default:
                MageWeatherEngine.updateTwoTextContour2nd(
                        engine,
                        value,
                        2,
                        (Integer) hoursInt,
                        (Float) minutesFloat
                );
                break;
        }
    }
}
