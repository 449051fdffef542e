/*
 * A CityWeather view that adds no behavior of its own: the constructor and onFinishInflate only
 * delegate to the parent.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;

public class CityWeatherSimpleDisplay extends CityWeather {
    public CityWeatherSimpleDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
    }
}
