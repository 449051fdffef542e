// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.text.format;

import android.content.Context;
import android.text.format.DateUtils;
import java.util.Formatter;

/**
 * Date range formatting.
 */
public final class DateUtilsEx {
    private DateUtilsEx() {
    }

    /** Formats the range in the Chinese date style, which the platform's range formatter follows for the zh locale. */
    public static Formatter formatChinaDateRange(Context context, Formatter formatter, long startMillis,
            long endMillis, int flags, String timeZone) {
        return DateUtils.formatDateRange(context, formatter, startMillis, endMillis, flags, timeZone);
    }
}
