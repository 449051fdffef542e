/*
 * Predicate with two modes set by refreshMode: mode 0 accepts integer ids other than cardId, and
 * any other mode tests a Feed against cardId through WeatherInfo.matchesTopicFeed.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.Feed;

import java.util.function.Predicate;

/**
 * WeatherInfoPredicate
 */
public final class WeatherInfoPredicate implements Predicate {
    public final int refreshMode;
    public final int cardId;

    /**
     * Constructor
     *
     * @param cardId      cardId
     * @param refreshMode refreshMode
     */
    public WeatherInfoPredicate(int cardId, int refreshMode) {
        this.refreshMode = refreshMode;
        this.cardId = cardId;
    }

    public boolean test(Object o) {
        switch (this.refreshMode) {
            case 0:
                // Example: with cardId 5, ids 3 and 7 pass and 5 is rejected; the input must be an
                // Integer here and a Feed in the other mode.
                return ((Integer) o).intValue() != this.cardId;
            default:
                return WeatherInfo.matchesTopicFeed(this.cardId, (Feed) o);
        }
    }
}
