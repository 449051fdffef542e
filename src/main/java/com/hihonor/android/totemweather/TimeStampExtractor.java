/*
 * Reads a long time value from an object whose class depends on type. Type 0 unboxes a Long, and 1
 * to 4 call AllergyInfoBaseBean.getTimeStamp. Types 5 and 6 read getTime from Typhoon.PointInfo
 * and Typhoon.LandInfo. Type 7 or any other value calls HourForecastItem.getTimestamp.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoon;

import java.util.function.ToLongFunction;

public final class TimeStampExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        int i = type;
        switch (i) {
            case 0:
                return ((Long) obj).longValue();
            case 1:
                return ((AllergyInfoBaseBean) obj).getTimeStamp();
            case 2:
                return ((AllergyInfoBaseBean) obj).getTimeStamp();
            case 3:
                return ((AllergyInfoBaseBean) obj).getTimeStamp();
            case 4:
                return ((AllergyInfoBaseBean) obj).getTimeStamp();
            case 5:
                return ((Typhoon.PointInfo) obj).getTime();
            case 6:
                return ((Typhoon.LandInfo) obj).getTime();
            case 7:
                return ((HourForecastItem) obj).getTimestamp();
            case 8:
                return ((HourForecastItem) obj).getTimestamp();
            case 9:
                return ((HourForecastItem) obj).getTimestamp();

            default:
                return ((HourForecastItem) obj).getTimestamp();
        }
    }

    public final int type;

    public TimeStampExtractor(int i) {
        this.type = i;
    }
}
