/*
 * Turns a calendar ID string and an optional time into localized date text, and answers two
 * locale-dependent questions about an ID. formatCalendarDate first normalizes the ID and renders
 * ID "0001" through the app's LunarCalendar. Any other ID is mapped to an ICU calendar built by
 * createCalendar. For the six IDs in needsDayOffset, it shifts the time by a day correction read
 * from system settings, and in Arabic or English it formats a java.time HijrahDate instead. Each
 * failure path returns an empty string.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.icu.text.DateFormat;
import android.icu.util.BuddhistCalendar;
import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.HebrewCalendar;
import android.icu.util.IndianCalendar;
import android.icu.util.IslamicCalendar;
import android.icu.util.JapaneseCalendar;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.icu.util.PersianCalendarEx;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class LocalCalendarUtils {

    // Maps a calendar type code to an ICU calendar; null for unknown codes or a missing Persian calendar.
    private static Calendar createCalendar(int calendarType, Locale locale) {
        switch (calendarType) {
            case 1:
                return new ChineseCalendar(locale);
            case 2:
                return new JapaneseCalendar(locale);
            case 3:
                // Probing with Class.forName first means PersianCalendarEx is touched only when it
                // can be loaded; otherwise null comes back and the caller returns an empty string.
                boolean isLoaded = false;
                try {
                    Class.forName("com.hihonor.android.icu.util.PersianCalendarEx");
                    isLoaded = true;
                } catch (ClassNotFoundException e) {
                    Logger2.error("LocalCalendar", "ClassNotFoundException: ");
                }

                return isLoaded ? PersianCalendarEx.getPersianCalendar(locale) : null;
            case 4:
                return new HebrewCalendar(locale);
            case 5:
                return new IslamicCalendar(locale);
            case 6:
                return new BuddhistCalendar(locale);
            case 7:
                return new IndianCalendar(locale);
            case 8:
                // Cases 8 and 9 are IslamicCalendar with the ISLAMIC_TBLA and ISLAMIC_UMALQURA
                // calculation types, while case 5 keeps the default type.
                IslamicCalendar islamicTBLACalendar = new IslamicCalendar(locale);
                islamicTBLACalendar.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_TBLA);
                return islamicTBLACalendar;
            case 9:
                IslamicCalendar umallqura = new IslamicCalendar(locale);
                umallqura.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
                return umallqura;
            default:
                return null;
        }
    }

    /**
     * Returns the date text for calendarId at timeInMillis, or at the current time when it is
     * null. includeDetail matters only for ID "0001", where it selects the detailed lunar text. A
     * null context, or an empty ID outside a Chinese locale, gives an empty string.
     */
    public static String formatCalendarDate(Context context, String calendarId, boolean includeDetail, Long timeInMillis) {
        String result = "";

        String zerothLocalCalendarId = normalizeCalendarId(context, calendarId);
        if (TextUtils.isEmpty(zerothLocalCalendarId)) {
            Logger2.error("LocalCalendar", "invalid param calendarId. ");
            return result;
        }

        if ("0001".equals(zerothLocalCalendarId)) {
            Calendar calendar = Calendar.getInstance();
            if (timeInMillis != null) {
                calendar.setTimeInMillis(timeInMillis);
            }

            // ICU field 1 is YEAR, 2 is MONTH counted from 0 and 5 is DAY_OF_MONTH, so a time in
            // March gives month 2 + 1 = 3 for LunarCalendar.setDate.
            int year = calendar.get(1);
            int month = calendar.get(2) + 1;
            int day = calendar.get(5);
            LunarCalendar lunarCalendar = new LunarCalendar(context);
            lunarCalendar.setDate(year, month, day);
            if (includeDetail) {
                String lunarDay = LunarCalendar.getLunarDayText(context, calendar);
                String lunarDate;
                // The lunar day text is appended after two spaces only when it is non-empty, so no
                // trailing spaces appear.
                if (!TextUtils.isEmpty(lunarDay)) {
                    lunarDate = lunarCalendar.formatLunarDate(true) + "  " + lunarDay;
                } else {
                    lunarDate = lunarCalendar.formatLunarDate(true);
                }

                return lunarDate;
            }

            return lunarCalendar.formatLunarDate(false);
        }

        Locale locale = Locale.getDefault();
        Calendar localeCalendar = null;
        if (locale == null) {
            Logger2.error("LocalCalendar", "invalid param " + zerothLocalCalendarId);
        } else {
            // Any ID without a case leaves localeCalendar null, which the check below turns into
            // an empty string. IDs "0010", "0011", "0012" and "0019" all share the plain Islamic
            // calendar.
            switch (zerothLocalCalendarId) {
                case "0001":
                    localeCalendar = createCalendar(1, locale);
                    break;
                case "0010":
                case "0011":
                case "0012":
                case "0019":
                    localeCalendar = createCalendar(5, locale);
                    break;
                case "0013":
                    localeCalendar = createCalendar(6, locale);
                    break;
                case "0014":
                    localeCalendar = createCalendar(3, locale);
                    break;
                case "0016":
                    localeCalendar = createCalendar(2, locale);
                    break;
                case "0017":
                    localeCalendar = createCalendar(4, locale);
                    break;
                case "0018":
                    localeCalendar = createCalendar(7, locale);
                    break;
                case "0021":
                    localeCalendar = createCalendar(8, locale);
                    break;
                case "0022":
                    localeCalendar = createCalendar(9, locale);
                    break;
            }
        }
        if (null == localeCalendar) {
            Logger2.d("LocalCalendar", "getLocalCalender calendar is null. ");
            return result;
        }

        // A fresh ICU calendar already holds the current time, so it supplies the time when
        // timeInMillis is null.
        long pickTime = (timeInMillis != null) ? timeInMillis : localeCalendar.getTimeInMillis();
        long bufTime = pickTime;
        if (needsDayOffset(zerothLocalCalendarId)) {
            int bias = 0;
            if (context != null) {
                // The correction is read from the system setting error_correction_key as a whole
                // number of days. For "1", bias is -1, the offset is -86400000 ms and the calendar
                // moves one day forward; "-1" moves it one day back. An empty, zero or unparsable
                // value leaves the time unchanged.
                String correctionType = Settings.System.getString(context.getContentResolver(), "error_correction_key");
                if (!TextUtils.isEmpty(correctionType)) {
                    int correctionDays = 0;
                    try {
                        correctionDays = Integer.parseInt(correctionType);
                    } catch (NumberFormatException e) {
                        Logger2.error("LocalCalendar", "NumberFormatException:");
                    }
                    if (correctionDays != 0) {
                        bias = -correctionDays;
                    }
                }
            }

            long timeStampOffset;
            if (needsDayOffset(zerothLocalCalendarId)) {
                timeStampOffset = bias * 86400000L;
            } else {
                timeStampOffset = 0L;
            }
            localeCalendar.setTimeInMillis(bufTime - timeStampOffset);
        } else {
            localeCalendar.setTimeInMillis(bufTime);
        }

        if (needsDayOffset(zerothLocalCalendarId)) {
            // In Arabic or English the text comes from HijrahDate.now(), not from the shifted ICU
            // calendar. It is formatted as day, full month name, year and era in the default
            // locale.
            if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("en")) {
                HijrahDate today = HijrahDate.now();
                // IDs "0021" and "0022" use today's Hijrah date, while "0010", "0011", "0012" and
                // "0019" use the day before.
                if (!"0021".equals(zerothLocalCalendarId) && !"0022".equals(zerothLocalCalendarId)) {
                    HijrahDate yesterday = HijrahDate.from(LocalDate.from(today).minusDays(1L));
                    result = yesterday.format(DateTimeFormatter.ofPattern("d MMMM yyyy G", Locale.getDefault()).withChronology(yesterday.getChronology()));
                } else {
                    result = today.format(DateTimeFormatter.ofPattern("d MMMM yyyy G", Locale.getDefault()).withChronology(today.getChronology()));
                }
            } else {
                // Other languages get the ICU calendar's long date style with no time part.
                result = localeCalendar.getDateTimeFormat(DateFormat.LONG, DateFormat.NONE, Locale.getDefault()).format(localeCalendar);
            }
        } else {
            // Non-Islamic calendars get the short date style of their own ICU calendar.
            result = localeCalendar.getDateTimeFormat(DateFormat.SHORT, DateFormat.NONE, Locale.getDefault()).format(localeCalendar);
        }

        LogUtils.debugConcatenated("LocalCalendar: ", result, "LocalCalendar");
        return result;
    }

    /**
     * A null context yields an empty ID, which each caller treats as invalid. An empty or null ID
     * becomes "0001" only in a Chinese locale; any other ID is returned unchanged.
     */
    private static String normalizeCalendarId(Context context, String calendarId) {
        if (context == null) {
            return "";
        } else {
            if (TextUtils.isEmpty(calendarId) && LocaleUtils.isZh()) {
                return "0001";
            } else {
                return calendarId;
            }
        }
    }

    /**
     * True for the six IDs that formatCalendarDate backs with IslamicCalendar; only these get the
     * day correction and the Hijrah formatting.
     */
    private static boolean needsDayOffset(String localCalendarId) {
        return "0019".equals(localCalendarId) || "0010".equals(localCalendarId)
                || "0011".equals(localCalendarId) || "0012".equals(localCalendarId)
                || "0021".equals(localCalendarId) || "0022".equals(localCalendarId);
    }

    /**
     * Returns false for an invalid ID and for "-0001", "0000", "0015" and "0020". Any other ID is
     * supported exactly when the locale is Chinese, so "0013" gives true in a Chinese locale and
     * false elsewhere.
     */
    public static boolean isCalendarSupported(Context context, String calendarId) {
        String normalizedCalendarId = normalizeCalendarId(context, calendarId);
        boolean isSupported = false;
        if (TextUtils.isEmpty(normalizedCalendarId)) {
            Logger2.error("LocalCalendar", "invalid param calendarId. ");
            return isSupported;
        } else if (normalizedCalendarId.equals("-0001")
                || normalizedCalendarId.equals("0000")
                || normalizedCalendarId.equals("0015")
                || normalizedCalendarId.equals("0020")) {
            return isSupported;
        } else {
            return LocaleUtils.isZh();
        }
    }

    /**
     * After the same exclusions, returns true when the default locale's script is Hant, or when
     * the locale is Chinese and LocaleUtils reports a simplified script; otherwise false.
     */
    public static boolean isTraditionalCalendar(Context context, String calendarId) {
        String normalizedCalendarId = normalizeCalendarId(context, calendarId);
        boolean isTraditional = false;
        if (TextUtils.isEmpty(normalizedCalendarId)) {
            Logger2.error("LocalCalendar", "invalid param calendarId. ");
            return isTraditional;
        } else if (normalizedCalendarId.equals("-0001")
                || normalizedCalendarId.equals("0000")
                || normalizedCalendarId.equals("0015")
                || normalizedCalendarId.equals("0020")) {
            return isTraditional;
        } else if ("Hant".equalsIgnoreCase(Locale.getDefault().getScript())) {
            return true;
        } else {
            if (LocaleUtils.isZh() && LocaleUtils.isSimplifiedScript()) {
                return true;
            }

            return isTraditional;
        }
    }
}
