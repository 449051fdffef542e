package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.weatherevent.bean.HandleTaskBean;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Matches handled-task entries created more than two minutes before the given time, the same
 * limit WeatherFailEventCache uses for request tasks, so they can be dropped.
 */
public final class TimeCheckPredicate implements Predicate<Map.Entry<String, HandleTaskBean>> {
    private static final long EXPIRE_MILLIS = 120 * 1000L;

    private final long currentTime;
    private final int type;

    public TimeCheckPredicate(long currentTime, int type) {
        this.currentTime = currentTime;
        this.type = type;
    }

    @Override
    public final boolean test(Map.Entry<String, HandleTaskBean> entry) {
        HandleTaskBean task = entry.getValue();
        return currentTime - task.getCreateTime() > EXPIRE_MILLIS;
    }
}
