package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoon;

import java.util.function.ToLongFunction;

/**
 * Time of a typhoon track point (type 5) or landfall (other types), to find the latest one.
 */
public final class TimeKeyFunction implements ToLongFunction {
    private final int type;

    public TimeKeyFunction(int type) {
        this.type = type;
    }

    @Override
    public long applyAsLong(Object obj) {
        if (type == 5) {
            return ((Typhoon.PointInfo) obj).getTime();
        }
        return ((Typhoon.LandInfo) obj).getTime();
    }
}
