/*
 * Builds the long-range forecast page. initData sets the device time zone and a day/month pattern;
 * "dd/MM" is used for Spanish and "MM/dd" otherwise. buildDataList switches the zone to the city's
 * zone, fills a ForecastModel and a Day90ForecastItem from the day list, and returns both items.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LanguageUtils;
import com.hihonor.android.totemweather.Day90ForecastItem;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.ForecastModel;
import com.hihonor.android.totemweather.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DayForecastFragment extends BaseContentFragment {

    private SimpleDateFormat dateFormat;
    private TimeZone timeZone;

    @Override
    public final void initData() {
        // This default is replaced in buildDataList whenever the data carries city info.
        this.timeZone = TimeZone.getDefault();
        String language = Locale.getDefault().getLanguage();
        String pattern = language.equals("es") ? "dd/MM" : "MM/dd";
        this.dateFormat = new SimpleDateFormat(pattern);
    }

    @Override
    public final List buildDataList(ForecastData data) {
        // initData must have run first, since dateFormat is created there and its time zone is set
        // below.
        if (data.getCityInfo() != null) {
            this.timeZone = data.getCityInfo().getTimeZone();
        }

        this.dateFormat.setTimeZone(this.timeZone);
        List tempList = new ArrayList<>();
        List dayInfos = data.getDayInfos();
        ForecastModel forecastModel = new ForecastModel();
        Day90ForecastItem day90ForecastItem = new Day90ForecastItem();
        // Without a day list, both items are still returned, but empty.
        if (dayInfos != null) {
            forecastModel.setDays(AppUtils.fetchSecond90DayInfos(getContext(), dayInfos, timeZone));

            if (data.getCityInfo() != null) {
                day90ForecastItem.setTimeZone(data.getCityInfo().getTimeZone());
            }
            day90ForecastItem.setForecastList(dayInfos);
            String title;
            // Lists of 90 or more days get the 90-day title, and shorter lists get the calendar
            // title.
            if (dayInfos.size() >= 90) {
                title = LanguageUtils.formatNumbersBidi(getString(R.string.day90_forecast_title), "");
            } else {
                title = getString(R.string.weather_calendar);
            }
            day90ForecastItem.setTitle(title);
        }
        tempList.add(forecastModel);
        tempList.add(day90ForecastItem);
        return tempList;
    }

    @Override
    public final void initBeforeView() {
    }
}
