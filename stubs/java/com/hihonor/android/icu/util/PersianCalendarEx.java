// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.icu.util;

import android.icu.util.Calendar;
import android.icu.util.ULocale;
import java.util.Locale;

/**
 * Persian calendar.
 */
public final class PersianCalendarEx {
    private PersianCalendarEx() {
    }

    /** The Persian calendar of the locale, from ICU. */
    public static Calendar getPersianCalendar(Locale locale) {
        return Calendar.getInstance(ULocale.forLocale(locale).setKeywordValue("calendar", "persian"));
    }
}
