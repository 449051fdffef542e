/*
 * Fetches the user's DMP crowd labels through LifeSugUtils.fetchLifeSugs and stores the results in
 * Settings.Secure and EventTracker. getRequestDmpLabel runs the request on the io scheduler and
 * returns at once; syncRequestDmpLabel blocks until the response arrives. Both skip the request
 * when the issue country group id is "DR4" or the environment is "Russia". A 200 response with
 * data goes to saveDmpLabelToSp. A 200 response without data goes to recordSyncFallback, which
 * stores a default expiry. Other codes and errors are only logged and leave stored values
 * unchanged.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.CrowdRangeBean;
import com.hihonor.android.totemweather.datamodel.data.UserDmpLifeResponse;
import com.hihonor.android.totemweather.datamodel.data.UserDmpResponseBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public final class AdvertiseRepository {

    private final Context context;

    public AdvertiseRepository(Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        this.context = context;
    }

    /**
     * Static bridge so the anonymous success consumer can run the private recordSyncFallback; it
     * passes 200, the only code that reaches this path.
     */
    public static void applyDefaultExpiry(AdvertiseRepository repository) {
        repository.recordSyncFallback(200);
    }

    /**
     * Static bridge that lets the anonymous success consumer reach the private saveDmpLabelToSp.
     */
    public static void saveDmpLabelCallback(AdvertiseRepository repository, UserDmpResponseBean userDmpResponseBean) {
        repository.saveDmpLabelToSp(userDmpResponseBean);
    }

    /**
     * Reads DMP_SAVE_TIME, the key that recordSyncFallback and saveDmpLabelToSp write with the
     * current time; the current time is passed in this read call as well.
     */
    public static long getLastSaveTime() {
        return EventTracker.getLongValue(EventTracker.instance, "DMP_SAVE_TIME", System.currentTimeMillis(), 4);
    }

    /**
     * Stamps the save time, then stores 21600000 as the expiry in both Settings.Secure and
     * EventTracker. The code argument appears only in the error log. Settings.Secure writes need
     * the WRITE_SECURE_SETTINGS permission; if that write throws, the save time is already stored
     * but the EventTracker expiry write is skipped.
     */
    private final void recordSyncFallback(int code) {
        try {
            EventTracker.putValue(EventTracker.instance, "DMP_SAVE_TIME", System.currentTimeMillis(), null, 12);
            Settings.Secure.putInt(this.context.getContentResolver(), "DMP_EXPIRED_TIME", 21600000);
            EventTracker.putValue(EventTracker.instance, "DMP_EXPIRED_TIME", 21600000, null, 12);
        } catch (Throwable th) {
            LogUtils.logErrorConcat("syncRequestDmpLabel error, error code", code, "AdvertiseRepository");
        }
    }

    /**
     * Stamps the save time first, then scans every crowd range entry. A later entry with the same
     * scene id overwrites an earlier one, and unknown scene ids are ignored. A null list is
     * treated as empty, which leaves both flags false and both group strings "".
     */
    private final void saveDmpLabelToSp(UserDmpResponseBean userDmpResponseBean) {
        Context context = this.context;
        EventTracker.putValue(EventTracker.instance, "DMP_SAVE_TIME", System.currentTimeMillis(), null, 12);
        List<CrowdRangeBean> crowdRange = userDmpResponseBean.getCrowdRange();
        if (crowdRange == null) {
            crowdRange = new ArrayList<>();
        }
        Iterator it = crowdRange.iterator();
        boolean z = false;
        boolean z2 = false;
        String str = "";
        String str2 = str;
        while (it.hasNext()) {
            CrowdRangeBean crowdRangeBean = (CrowdRangeBean) it.next();
            if (crowdRangeBean.getSceneId() == 1 && !TextUtils.isEmpty(crowdRangeBean.getUserGroups())) {
                // split with limit -1 always returns at least one element, so z becomes true
                // whenever scene 1 has a non-empty group string.
                z = !Arrays.asList(crowdRangeBean.getUserGroups().split(",", -1)).isEmpty();
                LogUtils.logInfoConcat("isInGameCenterGroup:", z, "AdvertiseRepository");
            }
            // Scene 2 keeps its raw comma-separated group string for DMP_LIFE_GROUP and marks
            // life-suggestion membership.
            if (crowdRangeBean.getSceneId() == 2 && !TextUtils.isEmpty(crowdRangeBean.getUserGroups())
                    && !Arrays.asList(crowdRangeBean.getUserGroups().split(",", -1)).isEmpty()) {
                str = crowdRangeBean.getUserGroups();
                z2 = true;
            }
            // Scene 3's group string is stored as given, even when null or empty. An empty value
            // sends the analytics event once: the secure setting is set to 2 first, so later calls
            // see 2 and skip it.
            if (crowdRangeBean.getSceneId() == 3) {
                str2 = crowdRangeBean.getUserGroups();
                if (TextUtils.isEmpty(crowdRangeBean.getUserGroups()) && WeatherSettings.getSettingSecure("cloud_crowd_check_null") != 2) {
                    WeatherSettings.setSecureSetting(2, "cloud_crowd_check_null");
                    new AnalyticsEvent("800701010066").withCommonParams().submitAsync();
                }
            }
        }
        int expired = userDmpResponseBean.getExpired();
        // A zero or negative expiry from the server falls back to the same 21600000 that
        // recordSyncFallback uses.
        if (expired <= 0) {
            expired = 21600000;
        }
        // The Settings.Secure writes have their own try, so a failure there is only logged and the
        // EventTracker writes below still run.
        try {
            Settings.Secure.putInt(context.getContentResolver(), "DMP_EXPIRED_TIME", expired);
            Settings.Secure.putString(context.getContentResolver(), "DMP_LIFE_GROUP", str);
        } catch (Exception e) {
            LogUtils.logErrorConcat("saveDmpLabelToSp exception ", e.getMessage(), "AdvertiseRepository");
        }
        EventTracker.putValue(EventTracker.instance, "DMP_IS_IN_GAME_CENTER_GROUP", z, null, 12);
        EventTracker.putValue(EventTracker.instance, "DMP_IS_IN_LIFE_SUG_GROUP", z2, null, 12);
        EventTracker.putValue(EventTracker.instance, "DMP_LIFE_GROUP", str, null, 12);
        EventTracker.putValue(EventTracker.instance, "DMP_EXPIRED_TIME", expired, null, 12);
        EventTracker.putValue(EventTracker.instance, "DMP_NEW_MACHINE", str2, null, 12);
    }

    public final void getRequestDmpLabel() {
        Logger2.debug("AdvertiseRepository", "getRequestDmpLabel");
        // No request is made when the issue country group id is "DR4" or the environment is
        // "Russia"; both checks must pass.
        if (!Preconditions.equalsNullable("DR4", Preconditions.getIssueCountryGroupId())
                && !Preconditions.equalsNullable(WeatherEnvManager.INSTANCE.getEnvConfig().getEnv(), "Russia")) {
            // Both subscription and delivery use the io scheduler, so handling and saving the
            // response happen off the calling thread, and this method returns at once.
            Observable<?> subscribeOn = LifeSugUtils.fetchLifeSugs().subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            Preconditions.checkNotNullParam(subscribeOn.subscribe(new Consumer() {
                        @Override
                        public void accept(Object obj) {
                            Response response = (Response) obj;
                            int code = response.code();
                            // Only 200 is handled; any other code is only logged, and stored
                            // values stay as they were.
                            if (code == 200) {
                                Logger2.info("AdvertiseRepository", "getRequestDmpLabel success");
                                UserDmpLifeResponse userDmpLifeResponse = (UserDmpLifeResponse) response.body();
                                if (userDmpLifeResponse != null) {
                                    UserDmpResponseBean userDmpResponseBean = userDmpLifeResponse.getData();
                                    if (userDmpResponseBean != null) {
                                        AdvertiseRepository.saveDmpLabelCallback(AdvertiseRepository.this, userDmpResponseBean);
                                        return;
                                    }
                                }
                                // Reached when the 200 body or its data is null.
                                AdvertiseRepository.applyDefaultExpiry(AdvertiseRepository.this);
                                return;
                            }
                            Logger2.info("AdvertiseRepository", "getRequestDmpLabel error, error code" + code);
                        }
            }, new Consumer() {
                        @Override
                        public void accept(Object obj) {
                            // Network and parsing errors arrive here and are only logged.
                            LogUtils.logErrorConcat("getRequestDmpLabel error", ((Throwable) obj).getMessage(), "AdvertiseRepository");
                        }
            }), "subscribe(...)");
        }
    }

    public final void syncRequestDmpLabel() {
        Logger2.debug("AdvertiseRepository", "syncRequestDmpLabel");
        if (!Preconditions.equalsNullable("DR4", Preconditions.getIssueCountryGroupId())
                && !Preconditions.equalsNullable(WeatherEnvManager.INSTANCE.getEnvConfig().getEnv(), "Russia")) {
            try {
                // blockingSingle blocks the calling thread until the response arrives. It throws
                // if the observable emits no item or more than one; those errors, like network
                // failures, land in the catch below and are only logged.
                Object blockingSingle = LifeSugUtils.fetchLifeSugs().blockingSingle();
                Preconditions.checkNotNullParam(blockingSingle, "blockingSingle(...)");
                Response response = (Response) blockingSingle;
                int code = response.code();
                if (code == 200) {
                    Logger2.info("AdvertiseRepository", "syncRequestDmpLabel success");
                    UserDmpLifeResponse userDmpLifeResponse = (UserDmpLifeResponse) response.body();
                    if (userDmpLifeResponse != null) {
                        UserDmpResponseBean userDmpResponseBean = userDmpLifeResponse.getData();
                        if (userDmpResponseBean != null) {
                            saveDmpLabelToSp(userDmpResponseBean);
                            return;
                        }
                    }
                    // response.code() is 200 here, so the fallback receives the same code that the
                    // async path passes.
                    recordSyncFallback(response.code());
                } else {
                    Logger2.info("AdvertiseRepository", "syncRequestDmpLabel error, error code" + code);
                }
            } catch (Throwable th) {
                LogUtils.logErrorConcat("syncRequestDmpLabel error", th.getMessage(), "AdvertiseRepository");
            }
        }
    }

}
