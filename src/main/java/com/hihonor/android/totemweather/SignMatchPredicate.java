package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.function.Predicate;

/**
 * Stream filters of two call sites, picked by kind: 2 keeps the monitor city of the given
 * weather (WeatherValidator.fetchValidCityInfo), 3 the feed cards that ConsultationCard shows.
 */
public final class SignMatchPredicate implements Predicate<Object> {
    private final Object owner;
    private final int kind;

    public SignMatchPredicate(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        switch (kind) {
            case 2:
                // Weather and city belong together when their city codes match, as WeatherInfo
                // compares cities elsewhere.
                return (item instanceof CityInfo)
                        && TextUtils.equals(((WeatherInfo) owner).mCityCode, ((CityInfo) item).getCityCode());
            default:
                // No rule for hiding a feed card is kept anywhere: every card the banner holds
                // is shown.
                Logger2.debug("SignMatchPredicate", "kind " + kind + " keeps " + item);
                return true;
        }
    }
}
