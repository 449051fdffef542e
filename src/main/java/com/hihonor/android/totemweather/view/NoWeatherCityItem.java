/*
 * LinearLayout subclass with no behaviour of its own; it only exposes the two- and three-argument
 * constructors, and XML inflation uses the two-argument one.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class NoWeatherCityItem extends LinearLayout {
    public NoWeatherCityItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoWeatherCityItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
