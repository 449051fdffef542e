package com.hihonor.android.totemweather;

/**
 * Daily reset of the ads exposure count. The time of the last reset is kept in PreferenceStore;
 * a reset is due once that time is no longer on today's date (or none was saved yet).
 */
public final class AdsExposureUtils {
    private static final String TAG = "AdsExposureUtils";

    private static final String ADS_EXPOSURE_RESET_TIME = "ads_exposure_reset_time";

    private AdsExposureUtils() {
    }

    public static boolean needResetExposure() {
        long resetTime = PreferenceStore.INSTANCE.getLong(ADS_EXPOSURE_RESET_TIME, 0L);
        boolean need = resetTime == 0L || !AppUtils.isSameDayAsNow(resetTime);
        Logger2.d(TAG, "needResetExposure: " + need);
        return need;
    }

    public static void saveResetTime() {
        PreferenceStore.INSTANCE.put(Long.valueOf(System.currentTimeMillis()), ADS_EXPOSURE_RESET_TIME);
    }
}
