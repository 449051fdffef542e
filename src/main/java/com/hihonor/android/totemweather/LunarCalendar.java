package com.hihonor.android.totemweather;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.ChineseCalendar;
import android.icu.util.ULocale;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Chinese lunar date of a solar (Gregorian) day: lunar date text, lunar festivals, the 24 solar
 * terms and fixed-date solar holidays, as shown next to dates in widgets and the calendar card.
 */
public class LunarCalendar {
    // Solar terms in calendar order, two per month starting with the first term of January.
    private static final String[] SOLAR_TERMS = {
        "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
        "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"
    };

    // Day constants of the solar terms for the years 2000-2099 (term day = [y * 0.2422 + C] - [L / 4]).
    private static final double[] SOLAR_TERM_CONSTANTS = {
        5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
        7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94
    };

    // Lunar festivals as {lunar month, lunar day}, names below at the same index.
    private static final int[][] LUNAR_FESTIVAL_DAYS = {
        {1, 1}, {1, 15}, {2, 2}, {5, 5}, {7, 7}, {7, 15}, {8, 15}, {9, 9}, {12, 8}, {12, 23}
    };
    private static final String[] LUNAR_FESTIVALS = {
        "春节", "元宵节", "龙抬头", "端午节", "七夕节", "中元节", "中秋节", "重阳节", "腊八节", "小年"
    };

    // Fixed-date solar holidays as {month, day}, names below at the same index.
    private static final int[][] HOLIDAY_DAYS = {
        {1, 1}, {2, 14}, {3, 8}, {3, 12}, {4, 1}, {5, 1}, {5, 4}, {6, 1}, {7, 1}, {8, 1},
        {9, 10}, {10, 1}, {12, 25}
    };
    private static final String[] HOLIDAYS = {
        "元旦", "情人节", "妇女节", "植树节", "愚人节", "劳动节", "青年节", "儿童节", "建党节", "建军节",
        "教师节", "国庆节", "圣诞节"
    };

    private final ULocale locale;
    private final ChineseCalendar chineseCalendar = new ChineseCalendar();
    private int solarYear;
    private int solarMonth;
    private int solarDay;

    public LunarCalendar(Context context) {
        Locale current = context.getResources().getConfiguration().getLocales().get(0);
        ULocale base = current != null && "zh".equals(current.getLanguage()) ? ULocale.forLocale(current) : ULocale.CHINA;
        locale = base.setKeywordValue("calendar", "chinese");
    }

    /**
     * Sets the solar date; month is 1-based.
     */
    public void setDate(int year, int month, int day) {
        solarYear = year;
        solarMonth = month;
        solarDay = day;
        chineseCalendar.setTimeInMillis(new GregorianCalendar(year, month - 1, day).getTimeInMillis());
    }

    /**
     * Lunar month and day ("正月初一"), preceded by the sexagenary year ("甲辰年") when withYear.
     */
    public String formatLunarDate(boolean withYear) {
        return format(withYear ? "U年MMMd" : "MMMd");
    }

    /**
     * Lunar day of the month ("初一" ... "三十").
     */
    public String getLunarDate() {
        return format("d");
    }

    /**
     * Name of the lunar festival on this day, or "" when there is none. The last day of the
     * twelfth month is New Year's Eve.
     */
    public String getLunarFestival() {
        int month = chineseCalendar.get(ChineseCalendar.MONTH) + 1;
        int day = chineseCalendar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean isLeap = chineseCalendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        if (isLeap) {
            return "";
        }
        if (month == 12 && day == chineseCalendar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) {
            return "除夕";
        }
        for (int i = 0; i < LUNAR_FESTIVAL_DAYS.length; i++) {
            if (LUNAR_FESTIVAL_DAYS[i][0] == month && LUNAR_FESTIVAL_DAYS[i][1] == day) {
                return LUNAR_FESTIVALS[i];
            }
        }
        return "";
    }

    /**
     * Name of the solar term falling on this day, or "".
     */
    public String getLunarTerm() {
        int yearInCentury = solarYear % 100;
        for (int i = (solarMonth - 1) * 2; i < solarMonth * 2; i++) {
            // The January and February terms count leap days up to the previous year.
            int leapBase = i < 4 ? yearInCentury - 1 : yearInCentury;
            int termDay = (int) (yearInCentury * 0.2422 + SOLAR_TERM_CONSTANTS[i]) - leapBase / 4;
            if (termDay == solarDay) {
                return SOLAR_TERMS[i];
            }
        }
        return "";
    }

    /**
     * Name of the fixed-date solar holiday on month/day (1-based), or "".
     */
    public static String getHolidayCalendar(Context context, int month, int day) {
        for (int i = 0; i < HOLIDAY_DAYS.length; i++) {
            if (HOLIDAY_DAYS[i][0] == month && HOLIDAY_DAYS[i][1] == day) {
                return HOLIDAYS[i];
            }
        }
        return "";
    }

    /**
     * Lunar month and day of the given date, for the date line of widgets.
     */
    public static String getLunarText(Context context, java.util.Calendar calendar) {
        LunarCalendar lunarCalendar = new LunarCalendar(context);
        lunarCalendar.setDate(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
        return lunarCalendar.formatLunarDate(false);
    }

    /**
     * What the given day is known for: its lunar festival, else its solar term, else its solar
     * holiday; "" for an ordinary day.
     */
    public static String getLunarDayText(Context context, android.icu.util.Calendar calendar) {
        int month = calendar.get(android.icu.util.Calendar.MONTH) + 1;
        int day = calendar.get(android.icu.util.Calendar.DAY_OF_MONTH);
        LunarCalendar lunarCalendar = new LunarCalendar(context);
        lunarCalendar.setDate(calendar.get(android.icu.util.Calendar.YEAR), month, day);
        String text = lunarCalendar.getLunarFestival();
        if (text.isEmpty()) {
            text = lunarCalendar.getLunarTerm();
        }
        if (text.isEmpty()) {
            text = getHolidayCalendar(context, month, day);
        }
        return text;
    }

    // Formats the set day with a Chinese-calendar pattern; days use the 初一..三十 numbering.
    private String format(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, "d=hanidays", locale);
        dateFormat.setCalendar(chineseCalendar);
        return dateFormat.format(new Date(chineseCalendar.getTimeInMillis()));
    }
}
