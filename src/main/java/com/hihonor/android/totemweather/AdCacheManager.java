package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The list ads of each city (by city code) on the home page, with the city's load state. The card
 * ads are kept apart in CardAdCache.
 */
public final class AdCacheManager {
    public static final AdCacheManager INSTANCE = new AdCacheManager();

    private static final Map<String, List<AdState>> AD_STATES = new ConcurrentHashMap<>();

    private static final Map<String, AdLoadState> LOAD_STATES = new ConcurrentHashMap<>();

    private AdCacheManager() {
    }

    /**
     * A copy of the city's cached ads, empty when there are none.
     */
    public static ArrayList getCachedAds(String cityCode) {
        List<AdState> adStates = AD_STATES.get(cityCode);
        return adStates == null ? new ArrayList() : new ArrayList(adStates);
    }

    public static ArrayList getAdStates(String cityCode) {
        return getCachedAds(cityCode);
    }

    /**
     * The city's cached states that hold no express ad.
     */
    public static ArrayList getAdStatesWithoutAds(String cityCode) {
        ArrayList result = new ArrayList();
        for (Object item : getCachedAds(cityCode)) {
            if (!((AdState) item).hasExpressContent()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Whether a cached ad of the city is on show.
     */
    public static boolean hasShown(String cityCode) {
        for (Object item : getCachedAds(cityCode)) {
            if (((AdState) item).isAdShow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the city's cached ads with adStates.
     */
    public static void storeAds(String cityCode, List adStates) {
        AD_STATES.put(cityCode, new ArrayList<AdState>(adStates));
    }

    public void saveAds(String cityCode, List adStates) {
        storeAds(cityCode, adStates);
    }

    /**
     * Puts newState where the ad with adId stood; it is added at the end when that ad is gone.
     */
    public void replaceAd(String cityCode, String adId, AdState newState) {
        List<AdState> adStates = new ArrayList<>(getCachedAds(cityCode));
        for (int i = 0; i < adStates.size(); i++) {
            if (adStates.get(i).getAdId().equals(adId)) {
                adStates.set(i, newState);
                AD_STATES.put(cityCode, adStates);
                return;
            }
        }
        adStates.add(newState);
        AD_STATES.put(cityCode, adStates);
    }

    /**
     * Drops the one ad with this id from the city's ads.
     */
    public static void removeCachedAd(String cityCode, String adId) {
        List<AdState> adStates = AD_STATES.get(cityCode);
        if (adStates == null) {
            return;
        }
        List<AdState> kept = new ArrayList<>(adStates);
        for (AdState adState : adStates) {
            if (adState.getAdId().equals(adId)) {
                kept.remove(adState);
                break;
            }
        }
        AD_STATES.put(cityCode, kept);
    }

    /**
     * Drops this state from whichever city holds it.
     */
    public static void remove(AdState adState) {
        for (Map.Entry<String, List<AdState>> entry : AD_STATES.entrySet()) {
            List<AdState> kept = new ArrayList<>(entry.getValue());
            if (kept.remove(adState)) {
                AD_STATES.put(entry.getKey(), kept);
            }
        }
    }

    /**
     * Drops the city's ads, before they are loaded again.
     */
    public static void clearCache(String cityCode) {
        AD_STATES.remove(cityCode);
    }

    /**
     * Drops the city's ads after they were shown or dismissed.
     */
    public static void clearAds(String cityCode) {
        AD_STATES.remove(cityCode);
    }

    public static void setLoadState(String cityCode, AdLoadState loadState) {
        updateLoadState(cityCode, loadState);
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
     * Drops the city's ads and marks it not loading, for a pull-to-refresh.
     */
    public static void resetCity(String cityCode) {
        AD_STATES.remove(cityCode);
        LOAD_STATES.put(cityCode, AdLoadState.NOT_LOADING);
    }

    /**
     * Forgets the city, for a deleted city.
     */
    public static void removeCity(String cityCode) {
        AD_STATES.remove(cityCode);
        LOAD_STATES.remove(cityCode);
    }
}
