/*
 * Shows a horizontal row of daily forecasts that starts from the second entry of the day list. It
 * reuses the column views and the models built by DayForecastWeather, but replaces updateItems
 * entirely. Each column's hour-style views show one day's date, icon and combined high/low
 * temperature, and columns without an entry are cleared. It does not call the parent version, so
 * no chart update or line position is reported from here.
 */
package com.hihonor.android.totemweather.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.totemweather.ChartLineCallback;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.DayForecastModel;
import com.hihonor.android.totemweather.card.base.HourForecastModel;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class DesDayForecastWeather extends DayForecastWeather {
    private static final String TAG = "DesDayForecastWeather";

    public DesDayForecastWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DesDayForecastWeather(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Final, so no further subclass can change this binding.
     */
    @Override
    protected final void updateItems(WeatherCardDataModel model, DayCardChartView chartView,
            ChartLineCallback callback,
            int hwDaySize) {
        List<HourForecastModel> hourForecastModels = model.getHourForecastModels();
        List<DayForecastModel> dayForecastModels = model.getDayForecastModels();
        final int defaultSize = 0;
        int hourSize =
                (hourForecastModels != null && hourForecastModels.size() != 0) ? hourForecastModels
                        .size() : defaultSize;
        int daySize =
                (dayForecastModels != null && dayForecastModels.size() != 0) ? dayForecastModels
                        .size() : defaultSize;

        // Only a null day list ends the update; an empty list still runs the loop and clears every
        // column. The hour size is computed only for the log line below.
        if (dayForecastModels == null) {
            Logger2.d(TAG, "mDayForecastModels is null.");
            return;
        }
        Logger2.d(TAG, "hourSize : " + hourSize + ", daySize : " + daySize);
        // For example, with 5 day entries and 5 columns, columns 0 to 3 show entries 1 to 4 and
        // column 4 is cleared.
        for (int i = defaultSize; i < hwDaySize; i++) {
            View child = getChildAt(i);
            if (child == null) {
                return;
            }

            // Each column shows the following day, so the first forecast entry is skipped
            DayForecastModel dayForecastModel = ((i + 1) < daySize ? dayForecastModels.get(i + 1) : null);
            HwTextView hourTime = (HwTextView) child.findViewById(R.id.hour_time);
            HwImageView strTimeNa = (HwImageView) child.findViewById(R.id.hour_time_no_data);
            final HwImageView hourWeatherIcon = (HwImageView) child.findViewById(R.id.hour_weather_icon);
            HwTextView hourWeatherTemp =
                    (HwTextView) child.findViewById(R.id.hour_weather_temp);

            // Columns without a matching entry are cleared and show the no-data image.
            if (hourTime != null && strTimeNa != null && hourWeatherIcon != null
                    && hourWeatherTemp != null && dayForecastModel != null) {
                // Spaces are removed from the combined high/low text before formatting. The
                // content description below uses the original text, spaces included.
                String temp = BuildersKt.formatTemperature(dayForecastModel.getHighLowTemp().replace(" ", ""));
                WidgetUtils.setTextIfChanged(hourWeatherTemp, temp);
                WidgetUtils.setTextIfChanged(hourTime, dayForecastModel.getWeatherDate());
                hourTime.setVisibility(View.VISIBLE);
                strTimeNa.setVisibility(View.GONE);
                hourWeatherIcon.setImageDrawable(dayForecastModel.getDayWeatherIcon());
                // The spoken text joins the date, the weather description and a spoken form of the
                // high/low text, separated by DeviceEnv.commaSeparator.
                child.setContentDescription(dayForecastModel.getWeatherDate()
                        + DeviceEnv.commaSeparator + dayForecastModel.getWeatherIconDescription()
                        + DeviceEnv.commaSeparator
                        + WidgetUtils.getHighLowTempDescription(getContext(), dayForecastModel.getHighLowTemp()));
            } else if (hourTime != null && strTimeNa != null && hourWeatherIcon != null
                    && hourWeatherTemp != null) {
                WidgetUtils.setTextIfChanged(hourWeatherTemp, "");
                WidgetUtils.setTextIfChanged(hourTime, "");
                hourTime.setVisibility(View.GONE);
                strTimeNa.setVisibility(View.VISIBLE);
                hourWeatherIcon.setImageDrawable(null);
                child.setContentDescription(null);
            }
        }
    }
}
