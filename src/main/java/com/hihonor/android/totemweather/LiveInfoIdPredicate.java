/*
 * Tests a LiveInfoBean by looking up its id in the given WeatherCodeMapper and accepts it when the
 * lookup does not return -1. Mode 0 looks the id up by name; any other mode looks it up by alias.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.LiveInfoBean;

import java.util.function.Predicate;

public final class LiveInfoIdPredicate implements Predicate {
    public LiveInfoIdPredicate(WeatherCodeMapper weatherCodeMapper, int i) {
        this.mode = i;
        this.locator = weatherCodeMapper;
    }

    /**
     * The argument is cast to LiveInfoBean without a check, so any other element type throws
     * ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        int mLocator = this.mode;
        WeatherCodeMapper weatherCodeMapper = this.locator;
        switch (mLocator) {
            case 0:
                return weatherCodeMapper.lookupCodeByName(((LiveInfoBean) obj).getId()) != -1;
            default:
                return weatherCodeMapper.lookupCodeByAlias(((LiveInfoBean) obj).getId()) != -1;
        }
    }

    public final int mode;
    public final WeatherCodeMapper locator;
}
