package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The card ads of each city (by city code) on the home page, with the city's load state. Cities
 * are dropped on refresh, on delete and when their ads are dismissed.
 */
public final class CardAdCache {
    public static final CardAdCache INSTANCE = new CardAdCache();

    private static final Map<String, List<AdState>> AD_STATES = new ConcurrentHashMap<>();

    private static final Map<String, AdLoadState> LOAD_STATES = new ConcurrentHashMap<>();

    private CardAdCache() {
    }

    /**
     * The cached card ads of the city, null when there are none.
     */
    public static List getAdStates(String cityCode) {
        return AD_STATES.get(cityCode);
    }

    /**
     * Keeps the card ads the home page shows for the city, in place of those kept before.
     */
    public static void storeAds(String cityCode, List adStates) {
        AD_STATES.put(cityCode, new ArrayList<AdState>(adStates));
    }

    /**
     * Whether a cached card ad of the city is on show.
     */
    public static boolean hasShown(String cityCode) {
        List<AdState> adStates = AD_STATES.get(cityCode);
        if (adStates == null) {
            return false;
        }
        for (AdState adState : adStates) {
            if (adState.isAdShow()) {
                return true;
            }
        }
        return false;
    }

    public static void updateLoadState(String cityCode, AdLoadState loadState) {
        LOAD_STATES.put(cityCode, loadState);
        List<AdState> adStates = AD_STATES.get(cityCode);
        if (adStates != null) {
            for (AdState adState : adStates) {
                adState.setLoadState(loadState);
            }
        }
    }

    /**
     * Drops the one ad with this id from the city's cards.
     */
    public static void removeAd(String cityCode, String adId) {
        List<AdState> adStates = AD_STATES.get(cityCode);
        if (adStates == null) {
            return;
        }
        for (AdState adState : adStates) {
            if (adState.getAdId().equals(adId)) {
                adStates.remove(adState);
                return;
            }
        }
    }

    /**
     * Drops every city's ads and load states, when the home page starts afresh.
     */
    public void clear() {
        AD_STATES.clear();
        LOAD_STATES.clear();
    }

    /**
     * Drops the city's ads, before they are loaded again.
     */
    public static void clear(String cityCode) {
        AD_STATES.remove(cityCode);
    }

    /**
     * Drops the city's ads after they were dismissed.
     */
    public static void clearAds(String cityCode) {
        AD_STATES.remove(cityCode);
    }

    /**
     * Forgets the city, for a deleted city.
     */
    public static void removeCity(String cityCode) {
        AD_STATES.remove(cityCode);
        LOAD_STATES.remove(cityCode);
    }
}
