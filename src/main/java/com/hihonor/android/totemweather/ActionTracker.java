package com.hihonor.android.totemweather;

/**
 * Splash-ad bookkeeping shared by the splash screen and its preload listener (the ad id being
 * loaded), plus a few tracking points of the home page
 * that log through the project logger.
 */
public final class ActionTracker {
    public static final ActionTracker INSTANCE = new ActionTracker();

    private static final String TAG = "ActionTracker";

    private static volatile String adId;

    private ActionTracker() {
    }

    /**
     * Remembers the splash ad id a load is started for; the preload listener reports failures
     * under it.
     */
    public void setAdId(String id) {
        adId = id;
    }

    public static String getAdId() {
        return adId;
    }

    /**
     * Ends the running splash load, whether it succeeded or failed.
     */
    public static void resetLoadingState() {
        Logger2.info(TAG, "splash load finished, adId: " + adId);
    }

    /**
     * A splash ad was loaded and put on screen.
     */
    public static void recordAdLoaded(String loadedAdId) {
        Logger2.info(TAG, "splash ad loaded, adId: " + loadedAdId);
    }

    /**
     * The home page starts loading its fragment data.
     */
    public static void track() {
        Logger2.info(TAG, "home fragment data init");
    }

    /**
     * The ad SDK reported how many ads it has for the second page.
     */
    public static void track(int adCount) {
        Logger2.info(TAG, "second page ad count: " + adCount);
    }

    /**
     * A pull-to-refresh of the magic weather page started.
     */
    public static void recordRefresh() {
        Logger2.info(TAG, "magic weather refresh start");
    }
}
