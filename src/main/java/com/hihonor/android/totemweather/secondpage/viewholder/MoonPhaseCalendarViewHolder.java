/*
 * Binds a moon-phase calendar row: it turns the item's per-day weather entries into a month-style
 * list of calendar cells and hands that list to a CalendarWeatherSecondView. For each day that is
 * not before today in the item's time zone, a cell gets a moon icon and phase text, the weather
 * description, the day number as a formatted string and, for Chinese locales only, a lunar date.
 * The view is found again on every bind and receives the RecyclerView, the time zone and the
 * statistics tags before its list is set. With no entries, the view fills placeholder days
 * instead.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.LunarCalendar;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MoonPhaseCalendarItem;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.entity.WeatherSecondDayInfo;
import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;
import com.hihonor.android.totemweather.view.CityWeatherSunItem;
import com.hihonor.android.totemweather.view.second.CalendarWeatherSecondView;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class MoonPhaseCalendarViewHolder extends BasicViewHolder {
    public CalendarWeatherSecondView calendarMoon;
    /**
     * Kept from construction and passed to the calendar view on every bind.
     */
    private final RecyclerView recyclerView;

    public MoonPhaseCalendarViewHolder(View itemView, RecyclerView recyclerView) {
        super(itemView);
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the bound calendar view, or throws if bindItem has not yet assigned it; the trailing
     * throw null means the method never returns null.
     */
    public final CalendarWeatherSecondView getCalendarMoon() {
        CalendarWeatherSecondView calendarWeatherSecondView = this.calendarMoon;
        if (calendarWeatherSecondView != null) {
            return calendarWeatherSecondView;
        }
        Preconditions.throwUninitializedPropertyAccessException("calendarMoon");
        throw null;
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData baseAdapterItem) {
        if (baseAdapterItem instanceof MoonPhaseCalendarItem) {
            // Looked up again on each bind, because a recycled holder may receive a different
            // item.
            calendarMoon = (CalendarWeatherSecondView) viewHolder.findCachedView(R.id.moon_calendar);
            getCalendarMoon().setRecyclerView(this.recyclerView);
            Context context = getRootView().getContext();
            CalendarWeatherSecondView calendarMoon = getCalendarMoon();
            MoonPhaseCalendarItem moonPhaseCalendarItem = (MoonPhaseCalendarItem) baseAdapterItem;
            // Set before any cells are built, so the view uses the same zone as the day arithmetic
            // below.
            calendarMoon.setTimeZone(moonPhaseCalendarItem.getTimeZone());
            // A null list and an empty list both fall through to fillPlaceholderDays at the end.
            if (moonPhaseCalendarItem.getItems() != null) {
                List<WeatherSecondDayInfo> items = moonPhaseCalendarItem.getItems();
                if (!items.isEmpty()) {
                    getCalendarMoon().setStatSource(moonPhaseCalendarItem.tabTag);
                    getCalendarMoon().setStatKey(moonPhaseCalendarItem.secondTabTag);
                    getCalendarMoon().setStatExtra(moonPhaseCalendarItem.moduleName);
                    // Read once, so every entry in this bind is compared with the same start of
                    // today.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Raw list of SecondCalendarInfo cells, filled in the order of the item's
                    // entries.
                    ArrayList calendarInfos = new ArrayList();
                    List<WeatherSecondDayInfo> dayInfos = moonPhaseCalendarItem.getItems();
                    for (WeatherSecondDayInfo weatherSecondDayInfo : dayInfos) {
                        TimeZone timeZone = moonPhaseCalendarItem.getTimeZone();
                        long obsDate = weatherSecondDayInfo.mObsDate;
                        DateTimeFormatter dateTimeFormatter = DateUtils2.DATE_TIME_FORMATTER;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(timeZone);
                        calendar.setTimeInMillis(obsDate);
                        // Field 5 is Calendar.DAY_OF_MONTH, taken in the item's zone, so an entry
                        // for the 7th gives 7 even when the device uses another zone.
                        int dayOfMonth = calendar.get(5);
                        Context itemContext = getRootView().getContext();
                        String weatherDescription = WeatherInfoUtils.getWeatherDescription(weatherSecondDayInfo.mDayWeatherId, itemContext);
                        long dayObsDate = weatherSecondDayInfo.mObsDate;
                        // Example: if today begins at 00:00 in the item's zone, an entry at 23:00
                        // the previous evening is dropped and one at 00:00 today is kept.
                        TimeZone timeZone2 = moonPhaseCalendarItem.getTimeZone();
                        // Days before today are skipped
                        if (dayObsDate >= DateUtils2.getDayStartMillis(currentTimeMillis, timeZone2)) {
                            int moonType = weatherSecondDayInfo.mMoonType;
                            String moonDescription = "";
                            // The description array also bounds moonType, so an out-of-range type
                            // gives a cell with no bitmap and an empty phase text instead of an
                            // exception.
                            String[] stringArray = context.getResources().getStringArray(R.array.moon_phase_description);
                            Bitmap bitmap = null;
                            if (moonType > -1 && moonType < stringArray.length) {
                                bitmap = AppUtils.drawableToBitmap(AppCompatResources.getDrawable(getRootView().getContext(),
                                        CityWeatherSunItem.moonIcons.get(moonType)));
                                moonDescription = stringArray[moonType];
                            }
                            TimeZone timeZone3 = moonPhaseCalendarItem.getTimeZone();
                            // Each cell stores the start of its own day, not the raw observation
                            // time.
                            Long dayStartMillis = DateUtils2.getDayStartMillis(weatherSecondDayInfo.mObsDate, timeZone3);
                            String lunarDate = "";
                            // Outside Chinese locales lunarDate stays empty.
                            if (LocaleUtils.isZh()) {
                                Long obsDateValue = weatherSecondDayInfo.mObsDate;
                                android.icu.util.Calendar instance = android.icu.util.Calendar.getInstance();
                                // ICU Calendar gets the same zone by ID, so the lunar conversion
                                // agrees with the day number worked out above.
                                instance.setTimeZone(android.icu.util.TimeZone.getTimeZone(timeZone3.getID()));
                                if (obsDateValue != null) {
                                    instance.setTimeInMillis(obsDateValue.longValue());
                                }
                                int year = instance.get(1);
                                // ICU months are zero-based, so January comes back as 0 and is
                                // passed to LunarCalendar as 1.
                                int month = instance.get(2) + 1;
                                int day = instance.get(5);
                                LunarCalendar lunarCalendar = new LunarCalendar(context);
                                lunarCalendar.setDate(year, month, day);
                                String lunarFestival = lunarCalendar.getLunarFestival();
                                String holidayCalendar = LunarCalendar.getHolidayCalendar(context, month, day);
                                String lunarTerm = lunarCalendar.getLunarTerm();
                                // The festival, holiday and solar-term strings are only written to
                                // the debug log; the cell uses the lunar date alone.
                                StringBuilder builder = StringUtils.builderOf("lunarFestival ", lunarFestival, "holidayCalendar", holidayCalendar, "lunarTerm");
                                builder.append(lunarTerm);
                                Logger2.d("LocalCalendar", builder.toString());
                                lunarDate = lunarCalendar.getLunarDate();
                            }
                            long dayStart = dayStartMillis.longValue();
                            // The day number is formatted through LocaleUtils, so the cell shows
                            // it in the locale's number style.
                            String numberFormat = LocaleUtils.numberFormat(dayOfMonth);
                            TimeZone timeZone4 = moonPhaseCalendarItem.getTimeZone();
                            // The fifth argument is passed as null for every cell built here.
                            SecondCalendarInfo secondCalendarInfo = new SecondCalendarInfo(bitmap, lunarDate, moonDescription, weatherDescription, null, dayStart, numberFormat, timeZone4);
                            if (moonType > -1 && moonType < stringArray.length) {
                                secondCalendarInfo.setDrawableId(CityWeatherSunItem.moonIcons.get(moonType));
                            }
                            // The contains check uses SecondCalendarInfo's equals, so a cell that
                            // equals one already in the list is added only once.
                            if (!calendarInfos.contains(secondCalendarInfo)) {
                                calendarInfos.add(secondCalendarInfo);
                            }
                        }
                    }
                    // Month type is set before the list, so the view lays the cells out as a
                    // month.
                    getCalendarMoon().setDateType(SecondCalendarInfo.Companion.getMONTH_TYPE());
                    getCalendarMoon().setCalendarList(calendarInfos);
                    return;
                }
            }
            // Reached only when the item has no entries.
            getCalendarMoon().fillPlaceholderDays();
        }
    }
}
