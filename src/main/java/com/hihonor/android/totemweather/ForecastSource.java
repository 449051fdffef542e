package com.hihonor.android.totemweather;

/**
 * Forecast source that also exposes its ht0 repository.
 */
public interface ForecastSource extends o80 {

    Object loadForecast(ih continuation);

    ht0 getRepository();
}
