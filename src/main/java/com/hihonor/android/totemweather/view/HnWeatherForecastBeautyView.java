/*
 * Restyles the title of the shared forecast view right after the parent constructor has built its
 * children.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hihonor.android.totemweather.R;
import com.huawei.android.totemweather.aarnoad.WeatherForecastBeautyView;

public class HnWeatherForecastBeautyView extends WeatherForecastBeautyView {

    public HnWeatherForecastBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView tv = (TextView)findViewById(R.id.forecast_title);
        if (tv != null) {
            // If the named family is not installed, Typeface.create falls back to a default
            // typeface.
            tv.setTypeface(Typeface.create("HnChinese-medium", Typeface.NORMAL));
        }
    }
}
