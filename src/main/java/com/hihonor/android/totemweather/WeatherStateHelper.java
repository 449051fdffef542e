/*
 * Decides when ads may be shown or counted under a remote AdsRestrictConfig, keeping all state in
 * PreferenceStore. Two trigger timestamps drive it: type 0 (time strategy) is set by
 * recordAdsNegativeAction after enough negative actions within a window of days, and type 1
 * (number strategy) is set by recordAdsClickAction after enough clicks within a window of hours,
 * or directly by recordLimitTrigger. canShowAds, getAdsInsertNum and canExposeAds then read those
 * timestamps together with the enter-home and exposure counters, which updateAdsEnterHomeCount and
 * updateAdsExposureCount advance. notifyNow and delayNotify debounce the resulting change
 * notifications.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.AdsRestrictConfig;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.Triple;

public abstract class WeatherStateHelper {
    private static final String ADS_CLICK_RECORD = "ads_click_record";
    private static final String ADS_CLICK_TRIGGER_TIME = "ads_click_trigger_time";
    private static final String ADS_ENTER_HOME_COUNT = "ads_enter_home_count";
    private static final String ADS_EXPOSURE_COUNT = "ads_exposure_count";
    private static final String ADS_LIMIT_TRIGGER_TIME = "ads_limit_trigger_time";
    private static final String ADS_NEGATIVE_RECORD = "ads_negative_record";
    public static final int DEFAULT_TYPE = 0;
    /**
     * Guards only the read-increment-write in updateAdsExposureCount; other writers of the same
     * key do not take it.
     */
    private static final Object LOCK = new Object();
    /**
     * These hold the time of the last delayNotify and notifyNow calls; 0 means not yet called, so
     * each method's first call always proceeds.
     */
    private static long lastDelayNotifyTime;
    private static long lastNotifyNowTime;

    /**
     * Starts the type 1 restriction at once for a count-based config that has no trigger action.
     * It stamps the click trigger time now, which also zeroes the exposure count, bumps the
     * enter-home count if the user is at home, and reports the trigger. Any null or invalid part,
     * a frequency type other than 1, or a non-null trigger action makes it a no-op.
     */
    public static void recordLimitTrigger(AdsRestrictConfig adsTrictConfig) {
        if (adsTrictConfig == null
                || adsTrictConfig.getFrequencyType() == null
                || adsTrictConfig.getFrequencyType().intValue() != 1
                || adsTrictConfig.getNumberStrategy() == null
                || getNumberStrategyPair(adsTrictConfig) == null
                || adsTrictConfig.getNumberStrategy().getTriggerAction() != null) {
            return;
        }
        setTriggerTime(1, System.currentTimeMillis());
        if (WeatherActivityManager.getInstance().isAtHome()) {
            updateAdsEnterHomeCount();
        }
        AnalyticsUtils.reportAdsTacticsTrigger(1, adsTrictConfig.getAdPosition());
    }

    /**
     * 0 reads the limit (time strategy) trigger; any other value reads the click (number strategy)
     * trigger. A stored 0 means no trigger is active.
     */
    public static long getTriggerTime(int i) {
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        return i == 0 ? preferenceStore.getLong(ADS_LIMIT_TRIGGER_TIME, 0L) : preferenceStore.getLong(ADS_CLICK_TRIGGER_TIME, 0L);
    }

    /**
     * Returns (window days, action count, block duration) from the time strategy, or null. The
     * trigger action must give exactly two comma parts after mapping and filtering, the first
     * within 1..365 and the second at least 1, and duration must be at least 1 or exactly -1;
     * parts 7 and 3 with duration 2 give (7, 3, 2). Parse errors are logged and also give null.
     */
    private static Triple getTimeStrategyTriple(AdsRestrictConfig adsTrictConfig) {
        if (adsTrictConfig == null) {
            return null;
        }
        if (adsTrictConfig.getTimeStrategy() != null
                && !TextUtils.isEmpty(adsTrictConfig.getTimeStrategy().getTriggerAction())
                && adsTrictConfig.getTimeStrategy().getDuration() != null
                && (adsTrictConfig.getTimeStrategy().getDuration().intValue() >= 1
                || adsTrictConfig.getTimeStrategy().getDuration().intValue() == -1)) {
            String triggerAction = adsTrictConfig.getTimeStrategy().getTriggerAction();
            try {
                String[] split = (String[]) Arrays.stream(triggerAction.split(","))
                        .map(new StringMapper(9))
                        .filter(new ItemFilter(2))
                        .toArray(new ArrayFactory(4));
                if (split.length == 2
                        && Integer.parseInt(split[0]) >= 1
                        && Integer.parseInt(split[0]) <= 365
                        && Integer.parseInt(split[1]) >= 1) {
                    return new Triple(Integer.parseInt(split[0]), Integer.parseInt(split[1]), adsTrictConfig.getTimeStrategy().getDuration());
                }
            } catch (NumberFormatException e) {
                Logger2.e("AdsTacticsUtils", "getAdsTimeTacticsTriple NumberFormatException");
            } catch (NullPointerException e2) {
                Logger2.e("AdsTacticsUtils", "getAdsTimeTacticsTriple NullPointerException");
            } catch (Exception e3) {
                Logger2.e("AdsTacticsUtils", "getAdsTimeTacticsTriple other exception");
            }
        }
        return null;
    }

    /**
     * Returns (topSessions, adNumbers) when topSessions is -1 or at least 1 and adNumbers is 0 or
     * more, otherwise null; topSessions 5 and adNumbers 2 give (5, 2), while topSessions 0 gives
     * null.
     */
    private static Pair getNumberStrategyPair(AdsRestrictConfig adsTrictConfig) {
        if (adsTrictConfig == null) {
            return null;
        }
        return (adsTrictConfig.getNumberStrategy() == null
                || adsTrictConfig.getNumberStrategy().getTopSessions() == null
                || (adsTrictConfig.getNumberStrategy().getTopSessions().intValue() < 1
                && adsTrictConfig.getNumberStrategy().getTopSessions().intValue() != -1)
                || adsTrictConfig.getNumberStrategy().getAdNumbers() == null
                || adsTrictConfig.getNumberStrategy().getAdNumbers().intValue() < 0)
                ? null
                : new Pair(adsTrictConfig.getNumberStrategy().getTopSessions(), adsTrictConfig.getNumberStrategy().getAdNumbers());
    }

    /**
     * Unlike isTacticsEnabled, this ignores the frequency type: it only asks whether some comma
     * entry of adPosition survives the filter built from str. Any exception while filtering yields
     * false.
     */
    public static boolean isAdsTacticsEnable(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        AdsRestrictConfig adsTrictConfig = ConfigCache.getAdsRestrictConfig();
        if (adsTrictConfig == null) {
            return false;
        }
        String adPosition = adsTrictConfig.getAdPosition();
        if (adPosition == null || TextUtils.isEmpty(adPosition.trim())) {
            return false;
        }
        try {
            return ((String[]) Arrays.stream(adPosition.split(","))
                    .map(new StringMapper(10))
                    .filter(new StringFilter(str, 1))
                    .toArray(new ArrayFactory(5))).length > 0;
        } catch (NullPointerException e) {
            Logger2.e("AdsTacticsUtils", "isAdsTacticsEnable NullPointerException");
            return false;
        } catch (Exception e2) {
            Logger2.e("AdsTacticsUtils", "isAdsTacticsEnable Exception");
            return false;
        }
    }

    public static boolean hasEnterHomeTrigger() {
        return getTriggerTime(1) != 0;
    }

    /**
     * True only when the config's frequency type equals i and some comma entry of adPosition
     * passes the filter built from str; an empty str, a missing config or a blank adPosition gives
     * false.
     */
    public static boolean isTacticsEnabled(int i, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        AdsRestrictConfig adsTrictConfig = ConfigCache.getAdsRestrictConfig();
        if (adsTrictConfig == null
                || adsTrictConfig.getFrequencyType() == null
                || adsTrictConfig.getFrequencyType().intValue() != i) {
            return false;
        }
        String adPosition = adsTrictConfig.getAdPosition();
        if (adPosition == null || TextUtils.isEmpty(adPosition.trim())) {
            return false;
        }
        try {
            return ((String[]) Arrays.stream(adPosition.split(","))
                    .map(new StringMapper(8))
                    .filter(new StringFilter(str, 0))
                    .toArray(new ArrayFactory(3))).length > 0;
        } catch (NullPointerException e) {
            Logger2.e("AdsTacticsUtils", "isAdsTacticsEnable NullPointerException");
            return false;
        } catch (Exception e2) {
            Logger2.e("AdsTacticsUtils", "isAdsTacticsEnable Exception");
            return false;
        }
    }

    public static boolean hasLimitTrigger() {
        return getTriggerTime(0) != 0;
    }

    /**
     * Setting the click trigger also resets the exposure count to 0, so each new click trigger,
     * and each new day in updateAdsEnterHomeCount, starts with no counted exposures; setting the
     * limit trigger touches nothing else.
     */
    public static void setTriggerTime(int i, long j) {
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        if (i == 0) {
            preferenceStore.put(Long.valueOf(j), ADS_LIMIT_TRIGGER_TIME);
        } else {
            preferenceStore.put(Long.valueOf(j), ADS_CLICK_TRIGGER_TIME);
            preferenceStore.put(Integer.valueOf(0), ADS_EXPOSURE_COUNT);
        }
    }

    /**
     * Counts entries to home while a click trigger is active and topSessions is not -1. The count
     * is per 24-hour period measured from the trigger time: once more than a day has passed, the
     * trigger moves forward by exactly one day, not to now, and the count restarts at 1. A trigger
     * at T and a call at T+30h move the trigger to T+24h with count 1.
     */
    public static void updateAdsEnterHomeCount() {
        Pair numberStrategyPair = getNumberStrategyPair(ConfigCache.getAdsRestrictConfig());
        long triggerTime = getTriggerTime(1);
        if (triggerTime == 0
                || numberStrategyPair == null
                || ((Integer) numberStrategyPair.getFirst()).intValue() == -1) {
            return;
        }
        if (System.currentTimeMillis() - triggerTime > 86400000L) {
            // Because this goes through setTriggerTime, the exposure count also returns to 0 for
            // the new day.
            setTriggerTime(1, triggerTime + 86400000L);
            PreferenceStore.INSTANCE.put(Integer.valueOf(1), ADS_ENTER_HOME_COUNT);
            Logger2.d("AdsTacticsUtils", "quietOtter: updateAdsEnterHomeCount count = 1, a new day");
            return;
        }
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        int i = preferenceStore.getInt(ADS_ENTER_HOME_COUNT, 0) + 1;
        preferenceStore.put(Integer.valueOf(i), ADS_ENTER_HOME_COUNT);
        Logger2.d("AdsTacticsUtils", "quietOtter: updateAdsEnterHomeCount count = " + i);
    }

    /**
     * Records one ad click under the number strategy and does nothing once a click trigger exists.
     * The trigger action is read as (window hours, click count), both at least 1, and clicks are
     * kept in ADS_CLICK_RECORD as a comma list of millisecond timestamps.
     */
    public static void recordAdsClickAction() {
        if (hasEnterHomeTrigger()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        AdsRestrictConfig adsTrictConfig = ConfigCache.getAdsRestrictConfig();
        Pair adsNumTacticsTriggerPair = null;
        if (adsTrictConfig != null
                && adsTrictConfig.getNumberStrategy() != null
                && adsTrictConfig.getNumberStrategy().getTriggerAction() != null
                && !TextUtils.isEmpty(adsTrictConfig.getNumberStrategy().getTriggerAction().trim())) {
            String triggerAction = adsTrictConfig.getNumberStrategy().getTriggerAction();
            try {
                String[] split = (String[]) Arrays.stream(triggerAction.split(","))
                        .map(new StringMapper(13))
                        .filter(new ItemFilter(5))
                        .toArray(new ArrayFactory(8));
                if (split.length == 2 && Integer.parseInt(split[0]) >= 1 && Integer.parseInt(split[1]) >= 1) {
                    adsNumTacticsTriggerPair = new Pair(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                }
            } catch (NumberFormatException e) {
                Logger2.e("AdsTacticsUtils", "getAdsNumTacticsTriggerPair NumberFormatException");
            } catch (NullPointerException e2) {
                Logger2.e("AdsTacticsUtils", "getAdsNumTacticsTriggerPair NullPointerException");
            } catch (Exception e3) {
                Logger2.e("AdsTacticsUtils", "getAdsNumTacticsTriggerPair other exception");
            }
        }
        if (adsNumTacticsTriggerPair != null) {
            int intValue = ((Integer) adsNumTacticsTriggerPair.getFirst()).intValue();
            int intValue2 = ((Integer) adsNumTacticsTriggerPair.getSecond()).intValue();
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            // A count of 1 means the first click triggers at once, with no history needed.
            if (intValue2 == 1) {
                Logger2.d("AdsTacticsUtils", "quietOtter: recordAdsClickAction ads trigger first click");
                setTriggerTime(1, currentTimeMillis);
                preferenceStore.put("", ADS_CLICK_RECORD);
                AnalyticsUtils.reportAdsTacticsTrigger(1, adsTrictConfig.getAdPosition());
                return;
            }
            String q = PreferenceStore.getString(preferenceStore, ADS_CLICK_RECORD, "", 4);
            if (!TextUtils.isEmpty(q)) {
                String[] split = (String[]) Arrays.stream(q.split(",")).map(new StringMapper(12)).filter(new ItemFilter(4)).toArray(new ArrayFactory(7));
                // The window is checked only when the stored list is at least one short of count.
                if (split.length + 1 >= intValue2) {
                    try {
                        // Index length+1-count picks the oldest stored click that, with the
                        // current one, makes count clicks. With count 3, hours 2 and stored t1,t2,
                        // index 0 is t1; if now minus t1 is under 7,200,000 ms, the trigger fires
                        // and the record is cleared.
                        if (currentTimeMillis - Long.parseLong(split[split.length + 1 - intValue2]) < intValue * 3600000L) {
                            Logger2.d("AdsTacticsUtils", "quietOtter: recordAdsClickAction ads count limit trigger");
                            setTriggerTime(1, currentTimeMillis);
                            preferenceStore.put("", ADS_CLICK_RECORD);
                            AnalyticsUtils.reportAdsTacticsTrigger(1, adsTrictConfig.getAdPosition());
                            return;
                        }
                    } catch (NumberFormatException e) {
                        Logger2.d("AdsTacticsUtils", "addAdsNavigateRecord exception");
                    }
                    // Without a trigger, the oldest entry is dropped before appending, so the list
                    // stays bounded: t1,t2 becomes t2, and then t2,now is stored.
                    q = q.contains(",")
                            ? StringUtils.concat(q.substring(q.indexOf(",") + 1), ",")
                            : "";
                } else {
                    q = q.concat(",");
                }
            }
            // When nothing was stored, the record becomes just the current timestamp.
            String str = q + String.valueOf(currentTimeMillis);
            preferenceStore.put(str, ADS_CLICK_RECORD);
            StringBuildLog.debugConcatenated("quietOtter: recordAdsClickAction records = ", str, "AdsTacticsUtils");
        }
    }

    /**
     * Mirrors recordAdsClickAction for the time strategy: it keeps negative-action timestamps in
     * ADS_NEGATIVE_RECORD, uses a window of days instead of hours, and sets the limit trigger
     * (type 0). It has no early return for an existing trigger, and setting type 0 leaves the
     * exposure count unchanged.
     */
    public static void recordAdsNegativeAction() {
        long currentTimeMillis = System.currentTimeMillis();
        AdsRestrictConfig adsTrictConfig = ConfigCache.getAdsRestrictConfig();
        Triple timeStrategyTriple = getTimeStrategyTriple(adsTrictConfig);
        if (timeStrategyTriple != null) {
            int intValue = ((Integer) timeStrategyTriple.getFirst()).intValue();
            int intValue2 = ((Integer) timeStrategyTriple.getSecond()).intValue();
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            if (intValue2 == 1) {
                Logger2.d("AdsTacticsUtils", "quietOtter: recordAdsNegativeAction trigger ads first time");
                setTriggerTime(0, currentTimeMillis);
                preferenceStore.put("", ADS_NEGATIVE_RECORD);
                AnalyticsUtils.reportAdsTacticsTrigger(0, adsTrictConfig.getAdPosition());
                return;
            }
            String q = PreferenceStore.getString(preferenceStore, ADS_NEGATIVE_RECORD, "", 4);
            if (!TextUtils.isEmpty(q)) {
                String[] split = (String[]) Arrays.stream(q.split(",")).map(new StringMapper(11)).filter(new ItemFilter(3)).toArray(new ArrayFactory(6));
                if (split.length + 1 >= intValue2) {
                    try {
                        // With a 7-day window, count 3 and stored t1,t2, t1 is compared, and the
                        // trigger fires if it is less than 604,800,000 ms old.
                        if (currentTimeMillis - Long.parseLong(split[split.length + 1 - intValue2]) < intValue * 24 * 60 * 60 * 1000L) {
                            Logger2.d("AdsTacticsUtils", "quietOtter: recordAdsNegativeAction ads dismiss");
                            setTriggerTime(0, currentTimeMillis);
                            preferenceStore.put("", ADS_NEGATIVE_RECORD);
                            AnalyticsUtils.reportAdsTacticsTrigger(0, adsTrictConfig.getAdPosition());
                            return;
                        }
                    } catch (NumberFormatException e) {
                        Logger2.d("AdsTacticsUtils", "addAdsNavigateRecord exception");
                    }
                    q = q.contains(",")
                            ? StringUtils.concat(q.substring(q.indexOf(",") + 1), ",")
                            : "";
                } else {
                    q = q.concat(",");
                }
            }
            String str = q + String.valueOf(currentTimeMillis);
            preferenceStore.put(str, ADS_NEGATIVE_RECORD);
            StringBuildLog.debugConcatenated("quietOtter: recordAdsNegativeAction, records = ", str, "AdsTacticsUtils");
        }
    }

    /**
     * Unlike setTriggerTime, clearing the click trigger does not reset the exposure count.
     */
    public static void clearTriggerTime(int i) {
        Long valueOf = Long.valueOf(0L);
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        if (i == 0) {
            preferenceStore.put(valueOf, ADS_LIMIT_TRIGGER_TIME);
        } else {
            preferenceStore.put(valueOf, ADS_CLICK_TRIGGER_TIME);
        }
    }

    /**
     * Returns -1 for no limit on this position, 0 when no ads may be inserted, and otherwise the
     * remaining ad allowance. The allowance exists only while a click trigger is active and the
     * enter-home count is within topSessions (or topSessions is -1): adNumbers 3 with 1 exposure
     * returns 2, and with 3 exposures returns 0. Past topSessions, or without a trigger, it falls
     * through to -1.
     */
    public static int getAdsInsertNum(String str) {
        // isAdsTacticsEnable ignores the frequency type, so a position listed under either
        // strategy passes this step.
        if (!isAdsTacticsEnable(str)) {
            return -1;
        }
        if (!canShowAds(str)) {
            return 0;
        }
        Pair numberStrategyPair = getNumberStrategyPair(ConfigCache.getAdsRestrictConfig());
        if (numberStrategyPair != null && hasEnterHomeTrigger()) {
            if (((Integer) numberStrategyPair.getFirst()).intValue() == -1
                    || PreferenceStore.INSTANCE.getInt(ADS_ENTER_HOME_COUNT, 0)
                    <= ((Integer) numberStrategyPair.getFirst()).intValue()) {
                if (((Integer) numberStrategyPair.getSecond()).intValue() == 0) {
                    Logger2.d("AdsTacticsUtils", "quietOtter: getAdsInsertNum = 0");
                    return 0;
                } else if (PreferenceStore.INSTANCE.getInt(ADS_EXPOSURE_COUNT, 0)
                        >= ((Integer) numberStrategyPair.getSecond()).intValue()) {
                    Logger2.d("AdsTacticsUtils", "quietOtter: getAdsInsertNum = 0");
                    return 0;
                } else {
                    int intValue = ((Integer) numberStrategyPair.getSecond()).intValue()
                            - PreferenceStore.INSTANCE.getInt(ADS_EXPOSURE_COUNT, 0);
                    CommonHelper.logDebugWithInt("quietOtter: getAdsInsertNum = ", intValue, "AdsTacticsUtils");
                    return intValue;
                }
            }
        }
        Logger2.d("AdsTacticsUtils", "quietOtter: getAdsInsertNum = -1, common display");
        return -1;
    }

    /**
     * At most one of the first two branches applies, since the config has a single frequency type.
     * For type 0, an active limit trigger hides ads for duration days, or indefinitely when
     * duration is -1; once the duration has passed, the trigger is cleared and ads show again.
     * Duration 2 with a trigger 30 hours old gives false; at 50 hours old the trigger is cleared
     * and the result is true.
     */
    public static boolean canShowAds(String str) {
        AdsRestrictConfig adsTrictConfig = ConfigCache.getAdsRestrictConfig();
        if (isTacticsEnabled(0, str)) {
            Triple timeStrategyTriple = getTimeStrategyTriple(adsTrictConfig);
            if (timeStrategyTriple != null) {
                long triggerTime = getTriggerTime(0);
                if (triggerTime != 0) {
                    if (((Integer) timeStrategyTriple.getThird()).intValue() == -1) {
                        return false;
                    }
                    if (System.currentTimeMillis() - triggerTime
                            < ((Integer) timeStrategyTriple.getThird()).intValue() * 86400000L) {
                        return false;
                    }
                    clearTriggerTime(0);
                }
            }
        } else if (isTacticsEnabled(1, str)) {
            // For type 1, ads show again once the enter-home count exceeds topSessions; otherwise
            // they stop when adNumbers is 0 or exposures already reach adNumbers. Without a click
            // trigger, nothing is restricted.
            Pair numberStrategyPair = getNumberStrategyPair(adsTrictConfig);
            if (numberStrategyPair != null && hasEnterHomeTrigger()) {
                if (((Integer) numberStrategyPair.getFirst()).intValue() != -1
                        && PreferenceStore.INSTANCE.getInt(ADS_ENTER_HOME_COUNT, 0)
                        > ((Integer) numberStrategyPair.getFirst()).intValue()) {
                    return true;
                }
                if (((Integer) numberStrategyPair.getSecond()).intValue() == 0) {
                    return false;
                }
                if (PreferenceStore.INSTANCE.getInt(ADS_EXPOSURE_COUNT, 0)
                        >= ((Integer) numberStrategyPair.getSecond()).intValue()) {
                    return false;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * True only when a number strategy pair exists, getAdsInsertNum does not report -1, and the
     * exposure count is still below adNumbers; the gate in CheckExposureRunnable then counts the
     * exposure.
     */
    public static boolean canExposeAds(String str) {
        Pair numberStrategyPair = getNumberStrategyPair(ConfigCache.getAdsRestrictConfig());
        return !(numberStrategyPair == null
                || numberStrategyPair.getSecond() == null
                || getAdsInsertNum(str) == -1
                || PreferenceStore.INSTANCE.getInt(ADS_EXPOSURE_COUNT, 0)
                >= ((Integer) numberStrategyPair.getSecond()).intValue());
    }

    public static void updateAdsExposureCount() {
        synchronized (LOCK) {
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            int i = preferenceStore.getInt(ADS_EXPOSURE_COUNT, 0) + 1;
            preferenceStore.put(Integer.valueOf(i), ADS_EXPOSURE_COUNT);
            Logger2.d("AdsTacticsUtils", "quietOtter: updateAdsExposureCount count = " + i);
        }
    }

    /**
     * The timestamp is updated even for skipped calls, so in a run of calls each under 100 ms
     * apart only the first posts a delayed runnable. The Handler binds to the calling thread's
     * looper, so the calling thread needs one.
     */
    public static void delayNotify() {
        Logger2.d("AdsTacticsUtils", "quietOtter: delayNotify because of exposure");
        // skip when called again within 100 ms
        boolean z = false;
        if (lastDelayNotifyTime == 0L) {
            lastDelayNotifyTime = System.currentTimeMillis();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long interval = currentTimeMillis - lastDelayNotifyTime;
            lastDelayNotifyTime = currentTimeMillis;
            if (interval >= 0L && interval <= 100L) {
                z = true;
            }
        }
        if (!z) {
            new Handler().postDelayed(new ActionRunnable(12), 100L);
        }
    }

    /**
     * Same debounce as delayNotify, with its own timestamp, but it calls
     * AdsStateCenter.notifyChange directly on the calling thread instead of posting.
     */
    public static void notifyNow() {
        Logger2.d("AdsTacticsUtils", "quietOtter: notifyNow because of exposure");
        // skip when called again within 100 ms
        boolean z = false;
        if (lastNotifyNowTime == 0L) {
            lastNotifyNowTime = System.currentTimeMillis();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long interval = currentTimeMillis - lastNotifyNowTime;
            lastNotifyNowTime = currentTimeMillis;
            if (interval >= 0L && interval <= 100L) {
                z = true;
            }
        }
        if (!z) {
            AdsStateCenter.getInstance().notifyChange(0);
        }
    }
}
