/*
 * Fills a 90-day calendar view from a Day90ForecastItem. The constructor receives a RecyclerView
 * that is handed to the calendar on each bind. Each forecast day from today onward becomes a
 * SecondCalendarInfo with an icon bitmap, high/low text, weather and wind text, and a day-of-month
 * label, all in the item's time zone. A null or empty forecast list fills the calendar with
 * placeholder days instead. getCalendarView reads the calendar view stored by bindItem and fails
 * if it is called before that.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.Day90ForecastItem;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;
import com.hihonor.android.totemweather.view.second.CalendarWeatherSecondView;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 功能描述：二级页90天预报View对象
 *
 */
public final class Day90ForecastViewHolder extends BasicViewHolder {
    /**
     * Set on each bind from the holder's cached views. getCalendarView throws while it is still
     * null.
     */
    public CalendarWeatherSecondView calendarView;

    /**
     * RecyclerView given to the calendar view on every bind.
     */
    private final RecyclerView recyclerView;

    /**
     * 功能描述:构造
     *
     * @param itemView 　参数：绑定的View
     *
     */
    public Day90ForecastViewHolder(View itemView, RecyclerView recyclerView) {
        super(itemView);
        Preconditions.checkParameterIsNotNull(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
    }

    /**
     * 功能描述:实现BasicViewHolder定制的绑定视图方法
     *
     * @param viewHolder        BasicViewHolder实例
     * @param position   绑定的位置
     * @param itemData  绑定的View数据源
     *
     */
    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData itemData) {
        Preconditions.checkParameterIsNotNull(viewHolder, "viewHolder");
        Preconditions.checkParameterIsNotNull(itemData, "itemData");
        if (itemData instanceof Day90ForecastItem) {
            TextView titleView = (TextView) viewHolder.findCachedView(R.id.day90_title);

            CalendarWeatherSecondView calendarWeatherView = (CalendarWeatherSecondView) viewHolder.findCachedView(R.id.day90_calendar);
            Preconditions.checkParameterIsNotNull(calendarWeatherView, "<set-?>");
            calendarView = calendarWeatherView;
            getCalendarView().setRecyclerView(recyclerView);
            Context context = getCalendarView().getContext();
            titleView.setText(((Day90ForecastItem) itemData).getTitle());
            getCalendarView().setTimeZone(((Day90ForecastItem) itemData).getTimeZone());

            // Placeholders are drawn and the method returns before the stat tags are set, so those
            // keep earlier values.
            if (((Day90ForecastItem) itemData).getForecastList() == null || ((Day90ForecastItem) itemData).getForecastList().isEmpty()) {
                getCalendarView().fillPlaceholderDays();
                return;
            }

            getCalendarView().setStatSource(itemData.tabTag);
            getCalendarView().setStatKey(itemData.secondTabTag);
            getCalendarView().setStatExtra(itemData.moduleName);
            long currentMillis = System.currentTimeMillis();
            ArrayList<SecondCalendarInfo> secondCalendarInfoList = new ArrayList<>();

            List<WeatherSecondDayInfo> forecastList = ((Day90ForecastItem) itemData).getForecastList();
            Preconditions.checkNotNull(forecastList);
            for (WeatherSecondDayInfo weatherSecondDayInfo : forecastList) {
                // The icon resource comes from the mapped day weather id; its bitmap is drawn
                // before the past-day check below.
                int iconRes = WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(weatherSecondDayInfo.mDayWeatherId, true));
                Drawable drawable = AppCompatResources.getDrawable(getRootView().getContext(), iconRes);
                Bitmap dayWeatherIcon = AppUtils.drawableToBitmap(drawable);

                TimeZone timeZone = ((Day90ForecastItem) itemData).getTimeZone();
                long obsDate = weatherSecondDayInfo.mObsDate;
                DateTimeFormatter formatter = DateUtils2.DATE_TIME_FORMATTER;
                // Day of month is read in the item's time zone, not the device zone.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(timeZone);
                calendar.setTimeInMillis(obsDate);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String dayWeatherName = WeatherInfoUtils.getWeatherDescription(weatherSecondDayInfo.mDayWeatherId, getRootView().getContext());

                // Days before the start of today in the item's zone are left out of the calendar.
                if (weatherSecondDayInfo.mObsDate < DateUtils2.getDayStartMillis(currentMillis, ((Day90ForecastItem) itemData).getTimeZone())) {
                    continue;
                }

                Long dayBeginTime = DateUtils2.getDayStartMillis(weatherSecondDayInfo.mObsDate, ((Day90ForecastItem) itemData).getTimeZone());

                int highTemperature = FloatFormatter.toDisplayTemp(weatherSecondDayInfo.mHighTemperature);
                int lowTemperature = FloatFormatter.toDisplayTemp(weatherSecondDayInfo.mLowTemperature);

                int temper1 = highTemperature;
                int temper2 = lowTemperature;
                // In right-to-left layouts the low temperature is passed first and the high
                // second.
                if (BuildersKt.isRtl()) {
                    temper1 = lowTemperature;
                    temper2 = highTemperature;
                }
                String dayWeatherTemperature = FloatFormatter.formatHighLowTemp(context, String.valueOf(temper1), String.valueOf(temper2));

                // Direction degrees are stored as text; null counts as 0, and non-numeric text
                // makes parseInt throw.
                int windDirection = weatherSecondDayInfo.mWindDirection != null ? Integer.parseInt(weatherSecondDayInfo.mWindDirection) : 0;
                String dayWindDirectionText = WeatherInfoUtils.getWindDirectionText(windDirection, context);
                // A wind power of -1 leaves the power text off, so only the direction is shown.
                if (weatherSecondDayInfo.mWindPower != -1) {
                    dayWindDirectionText = StringUtils.concat(dayWindDirectionText, context.getString(R.string.wind_power_unit, BuildersKt.formatIntegerBidi(weatherSecondDayInfo.mWindPower)));
                }

                String dayMainInfoText = dayWeatherName + " " + dayWindDirectionText;

                Preconditions.checkNotNull(dayBeginTime);
                String dayText = BuildersKt.formatIntegerBidi(day);
                Preconditions.checkNotNullExpressionValue(dayText, "numberFormat(...)");
                SecondCalendarInfo calendarInfo = new SecondCalendarInfo(dayWeatherIcon, null,
                        dayWeatherTemperature, dayMainInfoText, dayWeatherName,
                        dayBeginTime, dayText, ((Day90ForecastItem) itemData).getTimeZone());
                calendarInfo.setDrawableId(iconRes);

                // Entries equal by SecondCalendarInfo.equals to one already added are dropped,
                // keeping the first.
                if (!secondCalendarInfoList.contains(calendarInfo)) {
                    secondCalendarInfoList.add(calendarInfo);
                }
            }
            getCalendarView().setCalendarList(secondCalendarInfoList);
        }
    }

    /**
     * Returns the view stored by bindItem; before the first bind it throws through
     * throwUninitialized.
     */
    public final CalendarWeatherSecondView getCalendarView() {
        CalendarWeatherSecondView calendarWeatherSecondView = calendarView;
        if (calendarWeatherSecondView == null) {
            Preconditions.throwUninitialized("calendarView");
            throw null;
        }
        return calendarWeatherSecondView;
    }

}
