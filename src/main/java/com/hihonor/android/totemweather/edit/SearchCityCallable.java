/*
 * Wraps one city-name search so it can run as a task. It performs the search on whichever thread
 * calls it and always returns true.
 */
package com.hihonor.android.totemweather.edit;

import java.util.concurrent.Callable;

final class SearchCityCallable implements Callable {
    private final EditCityActivity activity;
    private final String cityName;

    SearchCityCallable(EditCityActivity activity, String cityName) {
        this.activity = activity;
        this.cityName = cityName;
    }

    @Override
    public Object call() {
        EditCityActivity.dealWithCitySearch(activity, cityName);
        return true;
    }
}
