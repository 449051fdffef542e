package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;

/**
 * Mirrors a life index level into the day field of its kind, as the CaiYun parser does for life
 * ids 1 to 4: type 0 dressing, 1 sport, 2 cold, 3 car wash. Called with the day and the level.
 */
public final class LifeIndexHandler implements Function2 {
    public final int type;

    public LifeIndexHandler(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object day, Object level) {
        WeatherDayInfo dayInfo = (WeatherDayInfo) day;
        String code = String.valueOf(level);
        switch (this.type) {
            case 0:
                dayInfo.mDressInfo = code;
                break;
            case 1:
                dayInfo.mSportInfo = code;
                break;
            case 2:
                dayInfo.mColdInfo = code;
                break;
            default:
                dayInfo.mWashCarInfo = code;
                break;
        }
        return Unit2.INSTANCE;
    }
}
