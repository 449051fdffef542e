/*
 * Hosts a city weather layout whose clock area is a WidgetSettingDateTimeView found after
 * inflation; wiring that child is the only setup it performs.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class WidgetHomeCityView extends RelativeLayout {
    private WidgetSettingDateTimeView dateTimeView;

    public WidgetHomeCityView(Context context, AttributeSet attrs) {
        super(context, attrs);

        CityInfo defaultCityInfo = new CityInfo();
        WeatherInfo defaultWeatherInfo = new WeatherInfo();
        Context context2 = getContext();
        if (context2 != null) {
            context2.getString(R.string.temperature_unit);
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        dateTimeView = (WidgetSettingDateTimeView) findViewById(R.id.time_display);
        // Binds the clock to this whole layout, so its tagged parts are searched across the city
        // view and not only inside the clock. The layout must contain time_display, or this call
        // throws on null.
        dateTimeView.bindViews(this);
        // The date flags come from a resource, so each configuration can choose its own date text;
        // 0 leaves the date empty.
        int dateFormat = getResources().getInteger(R.integer.widget_home_city_view_dateformat);
        dateTimeView.setDateFormat(dateFormat);
        HwImageView weatherImageView = (HwImageView) findViewById(R.id.weather_icon);
        TempHighLowView tempHighLowView = (TempHighLowView) findViewById(R.id.weather_high_low_temp);
        HwTextView tempTextView = (HwTextView) findViewById(R.id.curent_temp);
        HwTextView unitTextView = (HwTextView) findViewById(R.id.curent_temp_unit);
        HwTextView cityView = (HwTextView) findViewById(R.id.city_name_view);
    }
}
