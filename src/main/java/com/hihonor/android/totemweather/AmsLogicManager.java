/*
 * Drives the device's visitor consent flow against the AMS privacy SDK: it sets up the SDK on
 * demand, asks which agreements the device has signed, signs or revokes them, and fetches change
 * notices for versions that need the user's attention. queryVisitorStatus stores the new-user mark
 * and a weak page holder, then a background task runs the query. handleVisitorQueryResponse and
 * classifyByVersion sort each agreement, the silent cases are signed, and the rest are reported
 * through notifyCallback. Network methods call initAms first unless amsInitialized is already
 * true, and the *Async and update methods move blocking calls off the main thread. The access
 * switch and the config-arrived flag are cached in memory and backed by PreferenceStore.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;
import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.privacy.ams.SdkInitializer;
import com.hihonor.privacy.ams.android.cache.MmkvCacheStrategy;
import com.hihonor.privacy.ams.client.AmsClient;
import com.hihonor.privacy.ams.client.strategy.AgwRequestStrategy;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;
import com.hihonor.privacy.ams.common.model.commons.RevokeInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeRequest;
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeResponse;
import com.hihonor.privacy.ams.common.model.version.VersionQueryRequest;
import com.hihonor.privacy.ams.common.model.version.VersionQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorRevokeRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;
import com.hihonor.privacy.ams.config.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * AmsLogicManager
 *
 */
public final class AmsLogicManager {

    /**
     * Shared log tag for this class and the ExceptionLogger calls it makes.
     */
    private static final String TAG = "AmsLogicManager";

    private static final String VISITOR_QUERY_ERROR = "visitorQuery error, msg: ";

    private static final String INIT_AMS_FAIL = " init ams fail";

    /**
     * Notice type that makes handleVisitorQueryResponse store an empty string instead of the
     * change-notice JSON.
     */
    private static final int NOTICE = 2;

    /**
     * classifyByVersion signs an agreement silently only when the compared server version equals
     * this value exactly.
     */
    private static final long TOTEM_VERSION_CODE = 20250331L;

    /**
     * Read once when the class loads and sent as the sign id in every sign, revoke and gray-query
     * request.
     */
    private static final String SIGN_ID = AppUtils.getUdid();

    /**
     * Lazily created by getInstance; all the state below lives on this one object.
     */
    private static AmsLogicManager instance;

    /**
     * Set only by initAms; true means the SDK setup call succeeded, so later requests skip setting
     * it up again. A failed init leaves it false, and the next request tries again.
     */
    private boolean amsInitialized = false;

    /**
     * Holds the converted unforced-sign list; written with postValue from worker threads and
     * cleared by getSignInfoLiveData.
     */
    private final MutableLiveData<List<WeatherAmsSignLocalInfo>> signInfoLiveData = new MutableLiveData<>();

    /**
     * Set by queryVisitorStatus, read by notifyCallback and cleared by reset; being weak, it does
     * not keep the page alive, and a collected page simply gets no callback.
     */
    private WeakReference<ActivityHolder> callbackRef;

    /**
     * Set by setActivityRef and used only when the server config first arrives, in
     * setAmsSwitchWhenConfigBack.
     */
    private WeakReference<FragmentActivityHolder> activityRef;

    /**
     * Set on each queryVisitorStatus call; when true, every queried agreement is signed without
     * prompting.
     */
    private boolean isNewUser = false;

    /**
     * Marks that amsSwitch already reflects the stored preference or a server value, so
     * isAmsAccessEnabled reads PreferenceStore at most once.
     */
    private boolean switchCached = false;

    private boolean amsSwitch = false;

    /**
     * Only stored and returned here, through setConfigFlag and isConfigFlagSet.
     */
    private boolean configFlag = false;

    /**
     * Double-checked lazy creation; the lock is taken only while instance is still null.
     */
    public static AmsLogicManager getInstance() {
        if (instance == null) {
            synchronized (AmsLogicManager.class) {
                if (instance == null) {
                    instance = new AmsLogicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Converts the list into sign-info entries that carry change notices, then posts them to
     * signInfoLiveData. The conversion makes blocking SDK calls, so on the main thread it is
     * handed to a TaskRunnable on the cached executor. On any other thread it runs in place and
     * uses postValue, which may be called from any thread.
     */
    public void updateSignInfoLiveData(String language,
        List<WeatherAmsSignLocalInfo> signLocalInfoList) {
        if (Looper.getMainLooper().isCurrentThread()) {
            WeatherExecutors.executeCached(
                new TaskRunnable(14, language, this, signLocalInfoList));
        } else {
            List<WeatherAmsSignLocalInfo> convertedList = convertToLocalSignInfos(language,
                signLocalInfoList);
            signInfoLiveData.postValue(convertedList);
        }
    }

    /**
     * Runs signVisitor on the given instance and logs whether it returned true.
     */
    public static void signVisitorStatic(AmsLogicManager instance, List<SignInfo> signInfoList) {
        ExceptionLogger.logBoolean("visitorSignWithCheckThread visitorSign result: ",
            instance.signVisitor(signInfoList), TAG);
    }

    /**
     * Same conversion and post as the off-main path of updateSignInfoLiveData, but without a
     * thread check, so the blocking conversion runs on whichever thread calls it.
     */
    public static void postSignListResult(AmsLogicManager instance,
        List<WeatherAmsSignLocalInfo> signLocalInfoList, String lang) {
        List<WeatherAmsSignLocalInfo> convertedList = instance.convertToLocalSignInfos(lang, signLocalInfoList);
        instance.signInfoLiveData.postValue(convertedList);
    }

    /**
     * Static entry to the private revokeVisitor; revokeVisitorAsync runs it from its executor
     * lambda.
     */
    public static void revokeVisitorStatic(AmsLogicManager instance) {
        instance.revokeVisitor();
    }

    /**
     * Builds one change-notice query per entry from its own type, country, branch and version,
     * plus lang. It asks the SDK for notices and merges them back through WeatherAmsSignLocalInfo.
     * A non-empty result is also saved as JSON under unforced_sign_agr_info; an empty one leaves
     * the stored value unchanged. An empty input list gives an empty request, which
     * getProtocolChangeNotices answers with an empty list and no network call.
     */
    private List<WeatherAmsSignLocalInfo> convertToLocalSignInfos(String lang,
        List<WeatherAmsSignLocalInfo> signLocalInfoList) {
        ArrayList<ChangeNoticeRequest.ProtocolChangeNoticeBase> changeNoticeList = new ArrayList<>();
        for (WeatherAmsSignLocalInfo signInfo : signLocalInfoList) {
            ChangeNoticeRequest.ProtocolChangeNoticeBase protocolChangeNoticeBase =
                new ChangeNoticeRequest.ProtocolChangeNoticeBase();
            protocolChangeNoticeBase.setAgrType(signInfo.getAgrType());
            protocolChangeNoticeBase.setCountry(signInfo.getCountry());
            protocolChangeNoticeBase.setBranchId(signInfo.getBranchId());
            protocolChangeNoticeBase.setVersion(signInfo.getVersion());
            protocolChangeNoticeBase.setLanguage(lang);
            changeNoticeList.add(protocolChangeNoticeBase);
        }
        List<WeatherAmsSignLocalInfo> oldSignInfoList =
            WeatherAmsSignLocalInfo.getAmsSignLocalInfoListByLocalInfo(signLocalInfoList,
                getProtocolChangeNotices(changeNoticeList), lang);
        if (!oldSignInfoList.isEmpty()) {
            String json = new Gson().toJson(oldSignInfoList);
            PreferenceStore.INSTANCE.put(json, "unforced_sign_agr_info");
        }
        return oldSignInfoList;
    }

    /**
     * Clears any value left from an earlier delivery before returning it, so a newly attached
     * observer does not receive a stale list. LiveData.setValue must run on the main thread, so
     * this getter must be called there whenever a value is present.
     */
    public MutableLiveData<List<WeatherAmsSignLocalInfo>> getSignInfoLiveData() {
        if (signInfoLiveData.getValue() != null) {
            signInfoLiveData.setValue(null);
        }
        return signInfoLiveData;
    }

    /**
     * Starts a visitor query. The new-user mark and the callback holder are stored first, because
     * the background query and notifyCallback later read them from the fields. An empty or UNKNOWN
     * country ends the query at once, with a null callback on the calling thread; otherwise
     * ActionRunnable2 runs it on the cached executor.
     */
    public void queryVisitorStatus(boolean isNewUser,
        WeakReference<ActivityHolder> callbackRef) {
        this.isNewUser = isNewUser;
        this.callbackRef = callbackRef;
        String country = AmsUtils.getCountry();
        if (TextUtils.isEmpty(country) || "UNKNOWN".equals(country)) {
            Logger2.warn(TAG, "visitorQuery countryCode is null or unknown");
            notifyCallback(null);
            return;
        }
        WeatherExecutors.executeCached(new ActionRunnable2(3, this, country));
    }

    /**
     * Revokes on the cached executor when called on the main thread, and in place on any other
     * thread.
     */
    public void revokeVisitorAsync() {
        if (Looper.getMainLooper().isCurrentThread()) {
            WeatherExecutors.executeCached(() -> revokeVisitorStatic(this));
        } else {
            revokeVisitor();
        }
    }

    /**
     * Signs the given agreements, sending only type, country and branch for each entry; versions
     * are not sent. A null or empty list only logs a warning. On the main thread the signing moves
     * to the cached executor; elsewhere it runs synchronously and its result is logged.
     */
    public void signVisitorAsync(ArrayList<WeatherAmsSignLocalInfo> amsSignLocalInfoList) {
        if (amsSignLocalInfoList != null && !amsSignLocalInfoList.isEmpty()) {
            ArrayList<SignInfo> signInfos = new ArrayList<>();
            for (WeatherAmsSignLocalInfo localInfo : amsSignLocalInfoList) {
                SignInfo signInfo = new SignInfo();
                signInfo.setAgrType(localInfo.getAgrType());
                signInfo.setCountry(localInfo.getCountry());
                signInfo.setBranchId(localInfo.getBranchId());
                signInfos.add(signInfo);
            }
            if (Looper.getMainLooper().isCurrentThread()) {
                WeatherExecutors.executeCached(
                    new ActionRunnable2(2, this, signInfos));
            } else {
                ExceptionLogger.logBoolean("visitorSignWithCheckThread visitorSign result: ",
                    signVisitor(signInfos), TAG);
            }
        } else {
            Logger2.warn(TAG, "visitorSign amsSignList is empty");
        }
    }

    /**
     * Reads ams_access_switch from PreferenceStore only on the first call, defaulting to false.
     * Later calls return the cached value until refreshAmsSwitch or setAmsSwitchWhenConfigBack
     * changes it.
     */
    public boolean isAmsAccessEnabled() {
        if (!switchCached) {
            amsSwitch = PreferenceStore.INSTANCE.getBoolean("ams_access_switch", false);
            switchCached = true;
        }
        return amsSwitch;
    }

    /**
     * Reloads the stored switch into memory and logs the old and new values. It does not set
     * switchCached, so a first isAmsAccessEnabled call afterwards reads the preference again.
     */
    public void refreshAmsSwitch() {
        boolean cacheAmsSwitch = PreferenceStore.INSTANCE.getBoolean("ams_access_switch", false);
        ExceptionLogger.logBuilderWithBoolean(
            StringUtils.builderOf("refreshAmsSwitch, cacheAmsSwitch: ", cacheAmsSwitch, ", amsSwitch: "),
            amsSwitch, TAG);
        amsSwitch = cacheAmsSwitch;
    }

    /**
     * Takes the server value into memory only; ams_access_switch in PreferenceStore is not written
     * here. On the first call ever, detected through the get_ams_config_from_server flag, it sets
     * that flag and tells the held page, if still alive, that config arrived. Later calls skip
     * that notice, even if no page was held the first time.
     */
    public void setAmsSwitchWhenConfigBack(boolean amsSwitch) {
        ExceptionLogger.logBoolean("setAmsSwitchWhenConfigBack, amsSwitch: ", amsSwitch, TAG);
        this.amsSwitch = amsSwitch;
        switchCached = true;
        if (!PreferenceStore.INSTANCE.getBoolean("get_ams_config_from_server", false)) {
            PreferenceStore.INSTANCE.put(true, "get_ams_config_from_server");
            if (activityRef != null && activityRef.get() != null) {
                BaseFragmentActivity.amsConfigFromServerCallBack$lambda$0(
                    ((FragmentActivityHolder) activityRef.get()).activity);
            }
        }
    }

    /**
     * Revokes every agreement type in AmsUtils.AGREEMENT_NUMBERS for the current country,
     * lower-cased with the English locale so the result does not depend on the device locale. The
     * request is built before the init check, so an init failure just drops it. Error code 0 means
     * success; other codes and SDK exceptions are logged, never thrown.
     */
    private void revokeVisitor() {
        String country = AmsUtils.getCountry();
        VisitorRevokeRequest request = new VisitorRevokeRequest();
        request.setSignId(SIGN_ID);
        ArrayList<RevokeInfo> revokeInfoList = new ArrayList<>();
        for (int i : AmsUtils.AGREEMENT_NUMBERS) {
            RevokeInfo revokeInfo = new RevokeInfo();
            revokeInfo.setAgrType(i);
            revokeInfo.setCountry(country.toLowerCase(Locale.ENGLISH));
            revokeInfoList.add(revokeInfo);
        }
        request.setRevokeInfo(revokeInfoList);
        if (!amsInitialized && !initAms()) {
            Logger2.warn(TAG, "visitorRevoke init ams fail");
            return;
        }
        AmsClient client = new AmsClient();
        try {
            int errorCode = client.revokeVisitor(request).getErrorCode();
            if (errorCode == 0) {
                Logger2.info(TAG, "visitorRevoke success");
            } else {
                Logger2.error(TAG, "visitorRevoke fail, errorCode: " + errorCode);
            }
        } catch (AmsSdkException exception) {
            Logger2.warn(TAG, "visitorRevoke error, msg: " + exception);
        }
    }

    /**
     * Asks the SDK for change notices for the given queries. The result is never null. It is empty
     * when the input is empty, init fails, the error code is not 0, the server returns no notices,
     * or the SDK throws; otherwise it is the server's list.
     */
    public List<ChangeNoticeResponse.ProtocolChangeNoticePo> getProtocolChangeNotices(
        ArrayList<ChangeNoticeRequest.ProtocolChangeNoticeBase> changeNoticeList) {
        List<ChangeNoticeResponse.ProtocolChangeNoticePo> noticeInfoList = new ArrayList<>();
        if (changeNoticeList.isEmpty()) {
            Logger2.warn(TAG, "getProtocolChangeNotices changeNoticeList is empty");
            return noticeInfoList;
        }
        if (!amsInitialized && !initAms()) {
            Logger2.warn(TAG, "getProtocolChangeNotices init ams fail");
            return noticeInfoList;
        }
        ChangeNoticeRequest changeNoticeRequest = new ChangeNoticeRequest();
        changeNoticeRequest.setQueryInfoList(changeNoticeList);
        AmsClient client = new AmsClient();
        try {
            ChangeNoticeResponse changeNoticeResponse = client.queryChangeNotices(changeNoticeRequest);
            int errorCode = changeNoticeResponse.getErrorCode();
            if (errorCode == 0) {
                Logger2.info(TAG, "getAgreementVersion success");
                if (changeNoticeResponse.getNoticeInfoList() != null && !changeNoticeResponse.getNoticeInfoList()
                    .isEmpty()) {
                    noticeInfoList = changeNoticeResponse.getNoticeInfoList();
                } else {
                    Logger2.info(TAG, "getAgreementVersion success, noticeInfoList is empty");
                }
            } else {
                Logger2.error(TAG, "getAgreementVersion fail, errorCode: " + errorCode);
            }
        } catch (AmsSdkException exception) {
            Logger2.warn(TAG, "getProtocolChangeNotices error, msg: " + exception);
        }
        return noticeInfoList;
    }

    /**
     * Builds the SDK configuration (timeouts, feature, retention, sync interval), resolves the
     * endpoint and calls SdkInitializer.b. amsInitialized and the return value are true only when
     * that call does not throw. Callers use the pattern !amsInitialized && !initAms(), so the
     * whole setup runs again on each request until one succeeds.
     */
    public boolean initAms() {
        com.hihonor.privacy.ams.config.AppConfigManager builder = new com.hihonor.privacy.ams.config.AppConfigManager();
        builder.extendConnectTimeout();
        builder.extendWriteTimeout();
        builder.enableFeature();
        builder.applyDefaultRetention();
        builder.applyDefaultSyncInterval();
        SdkInitializer.d(new AppConfig(builder));
        SdkInitializer.e();
        Context appContext = AppContextHolder.getContext();
        AppContext.init(appContext);
        // The endpoint comes from the GrsApi lookup; a null or empty answer falls back to the
        // AMS_CONFIG_LOC_URL string resource.
        String regionUrlAmsConfig = GrsApi.synGetGrsUrl("com.hihonor.cloud.weatherconfigservice", "AMS");
        if (regionUrlAmsConfig != null && !TextUtils.isEmpty(regionUrlAmsConfig)) {
            Logger2.info("GrsUtils", "getHiAnalyticsLocUrlFromGrs success".concat(regionUrlAmsConfig));
        } else {
            regionUrlAmsConfig = appContext.getResources().getString(R.string.AMS_CONFIG_LOC_URL);
            Logger2.error("GrsUtils", "getHiAnalyticsLocUrlFromGrs fail: " + regionUrlAmsConfig);
        }
        String countryCode = WeatherSettings.getCountryCode();
        AgwRequestStrategy agwRequestStrategy =
            new AgwRequestStrategy("YOUR_AMS_APP_ID", regionUrlAmsConfig);
        MmkvCacheStrategy mmkvCacheStrategy = new MmkvCacheStrategy(true);
        try {
            Logger2.info("AmsEnableUtils", "enableAmsDebug do nothing");
            SdkInitializer.b(AppContextHolder.getContext(), countryCode, agwRequestStrategy,
                mmkvCacheStrategy);
            amsInitialized = true;
        } catch (AmsSdkException exception) {
            Logger2.warn(TAG, "ams sdk init error:" + exception);
            amsInitialized = false;
        }
        return amsInitialized;
    }

    /**
     * Returns true when client.signVisitor does not throw; the response object is not inspected.
     * Null or empty input, or a failed init, returns false without sending a request.
     */
    private boolean signVisitor(List<SignInfo> signInfoList) {
        if (signInfoList == null || signInfoList.isEmpty()) {
            Logger2.warn(TAG, "visitorSign signInfoList is empty");
            return false;
        }
        if (!amsInitialized && !initAms()) {
            Logger2.warn(TAG, "visitorSign init ams fail");
            return false;
        }
        VisitorSignRequest request = new VisitorSignRequest();
        request.setSignId(SIGN_ID);
        request.setSignInfos(signInfoList);
        Logger2.info(TAG, "visitorSign");
        boolean isSign = false;
        AmsClient client = new AmsClient();
        try {
            client.signVisitor(request);
            Logger2.info(TAG, "visitorSign success");
            isSign = true;
        } catch (AmsSdkException exception) {
            Logger2.warn(TAG, "visitorSign error, msg: " + exception);
        }
        return isSign;
    }

    /**
     * Background half of a visitor query. It builds one AgrInfo per agreement type, with branch 0
     * and the lower-cased country, and sends a gray query with obtainVersion set to false. An init
     * failure or an SDK exception reports null through notifyCallback. A response goes to
     * handleVisitorQueryResponse, which sends the callback itself.
     */
    public static void queryVisitorGray(AmsLogicManager instance, String country) {
        if (!instance.amsInitialized && !instance.initAms()) {
            Logger2.warn(TAG, "visitorQuery" + INIT_AMS_FAIL);
            instance.notifyCallback(null);
            return;
        }
        ArrayList<AgrInfo> signInfoList = new ArrayList<>();
        for (int i : AmsUtils.AGREEMENT_NUMBERS) {
            AgrInfo signInfo = new AgrInfo();
            signInfo.setAgrType(i);
            signInfo.setCountry(country.toLowerCase(Locale.ENGLISH));
            signInfo.setBranchId(0);
            signInfoList.add(signInfo);
        }
        VisitorGrayQueryRequest request = new VisitorGrayQueryRequest();
        request.setSignId(SIGN_ID);
        request.setObtainVersion(false);
        request.setApk(true);
        request.setApkCode(String.valueOf(170108332));
        request.setAgrInfoList(signInfoList);
        AmsClient client = new AmsClient();
        try {
            VisitorQueryResponse response = client.queryVisitorGray(request);
            instance.handleVisitorQueryResponse(response);
        } catch (AmsSdkException exception) {
            instance.notifyCallback(null);
            Logger2.warn(TAG, VISITOR_QUERY_ERROR + exception);
        }
    }

    /**
     * Turns the query response into the list for notifyCallback, choosing one of three cases by
     * the number of signed entries. None signed: fetch agreement versions and build entries from
     * them. As many entries as agreement types: copy each signed entry, with null fields as 0 or
     * false. Any other count: report the missing types at once and stop. In the first two cases,
     * classifyByVersion sends each entry to silent signing or to the change-notice queue.
     */
    private void handleVisitorQueryResponse(VisitorQueryResponse response) {
        List<WeatherAmsSignLocalInfo> localSignInfoList = new ArrayList<>();
        // A non-zero error code ends the query with a null callback; nothing is signed or stored.
        if (response.getErrorCode() != 0) {
            Logger2.error(TAG,
                "visitorQuery fail, errorCode: " + response.getErrorCode() + ",msg: " + response.getErrorMessage());
            notifyCallback(null);
            return;
        }

        List<CompleteSignInformation> signInformationList = response.getSignInfo();
        boolean hasNoSign = signInformationList == null || signInformationList.isEmpty();
        boolean isLeLoStatus = signInformationList != null && signInformationList.size() == AmsUtils.AGREEMENT_NUMBERS.length;

        String language = AmsUtils.getLanguage();
        List<WeatherAmsSignLocalInfo> signInfoList = new ArrayList<>();
        List<WeatherAmsSignLocalInfo> nonSignInfoList = new ArrayList<>();

        if (hasNoSign) {
            Logger2.info(TAG, "visitorQuery success, signInformationList is empty, pre to get agreement version, is new user:" + isNewUser);
            // If the version query fails, this list is empty, the loop adds nothing, and the
            // callback later receives an empty list.
            List<AgreementVersionInformation> versionInfoList = getAgreementVersion();
            for (AgreementVersionInformation versionInfo : versionInfoList) {
                WeatherAmsSignLocalInfo localInfo = new WeatherAmsSignLocalInfo();
                Long latestVersion = versionInfo.getLatestVersion();
                localInfo.setLatestVersion(latestVersion != null ? latestVersion : 0L);
                Long newestVersion = versionInfo.getNewestVersion();
                localInfo.setNewestVersion(newestVersion != null ? newestVersion : 0L);
                Boolean needSign = versionInfo.getNeedSign();
                localInfo.setNeedSign(needSign != null ? needSign : false);
                Integer agrType = versionInfo.getAgrType();
                localInfo.setAgrType(agrType != null ? agrType : 0);
                localInfo.setCountry(versionInfo.getCountry());
                Integer branchId = versionInfo.getBranchId();
                localInfo.setBranchId(branchId != null ? branchId : 0);
                localSignInfoList.add(localInfo);
            }
        } else if (isLeLoStatus) {
            Logger2.info(TAG, "visitorQuery success, is new user:" + isNewUser);
            for (CompleteSignInformation signInformation : signInformationList) {
                WeatherAmsSignLocalInfo localInfo = new WeatherAmsSignLocalInfo();
                Long version = signInformation.getVersion();
                localInfo.setVersion(version != null ? version : 0L);
                Long latestVersion = signInformation.getLatestVersion();
                localInfo.setLatestVersion(latestVersion != null ? latestVersion : 0L);
                Long newestVersion = signInformation.getNewestVersion();
                localInfo.setNewestVersion(newestVersion != null ? newestVersion : 0L);
                Boolean needSign = signInformation.getNeedSign();
                localInfo.setNeedSign(needSign != null ? needSign : false);
                Boolean isAgree = signInformation.getIsAgree();
                localInfo.setAgree(isAgree != null ? isAgree : false);
                localInfo.setLanguage(signInformation.getLanguage());
                Integer agrType = signInformation.getAgrType();
                localInfo.setAgrType(agrType != null ? agrType : 0);
                localInfo.setCountry(signInformation.getCountry());
                Integer branchId = signInformation.getBranchId();
                localInfo.setBranchId(branchId != null ? branchId : 0);
                localSignInfoList.add(localInfo);
            }
        } else {
            Logger2.info(TAG, "visitorQuery success, sign size: " + signInformationList.size() + ", pre to get agreement version, is new user:" + isNewUser);
            // Only the first entry's type counts as signed. If the agreement types were [1, 2] and
            // the response held one entry of type 1, the callback would get one entry of type 2
            // with needSign true, the current country and branch 0. This case skips signing,
            // change notices and the stored JSON.
            int cureentAgrType = signInformationList.get(0).getAgrType();
            // 1.查找未签署的协议类型
            List<Integer> hasNotSignAgrList = Arrays.stream(AmsUtils.AGREEMENT_NUMBERS)
                    .filter(item -> item != cureentAgrType).collect(Collectors.toList());
            // 2.添加到需要签署列表
            List<WeatherAmsSignLocalInfo> nonSignListInService = new ArrayList<>();
            for (int item : hasNotSignAgrList) {
                WeatherAmsSignLocalInfo signLocalInfo = new WeatherAmsSignLocalInfo();
                signLocalInfo.setNeedSign(true);
                signLocalInfo.setAgrType(item);
                signLocalInfo.setCountry(AmsUtils.getCountry());
                signLocalInfo.setBranchId(0);
                nonSignListInService.add(signLocalInfo);
            }
            notifyCallback(nonSignListInService);
            return;
        }

        if (!localSignInfoList.isEmpty()) {
            for (WeatherAmsSignLocalInfo signInfo : localSignInfoList) {
                Logger2.info(TAG, "argType:" + signInfo.getAgrType() + " country:" + signInfo.getCountry()
                    + " version:" + signInfo.getVersion() + " latestVersion:" + signInfo.getLatestVersion()
                    + " newestVersion:" + signInfo.getNewestVersion() + " needSign:" + signInfo.isNeedSign()
                    + " isAgree:" + signInfo.isAgree() + " createTime:" + signInfo.getCreateTime() + ", signTime:"
                    + signInfo.getSignTime());
                // For a new user, every entry is signed silently, whatever its versions.
                if (isNewUser) {
                    signInfoList.add(signInfo);
                    continue;
                }

                // With no earlier signing there is no own version, so needSign picks which server
                // version, latest or newest, must equal TOTEM_VERSION_CODE for a silent sign.
                if (hasNoSign) {
                    if (signInfo.isNeedSign()) {
                        classifyByVersion(signInfo.getLatestVersion(), signInfo, nonSignInfoList, signInfoList);
                    } else {
                        classifyByVersion(signInfo.getNewestVersion(), signInfo, nonSignInfoList, signInfoList);
                    }
                    continue;
                }

                // For agreed entries: needSign compares latestVersion. A latestVersion above the
                // signed version is only logged, and the entry joins neither list. Otherwise, a
                // newestVersion above the signed version is compared; with no newer version, the
                // entry is dropped.
                boolean hasNewVersion = signInfo.getNewestVersion() > signInfo.getVersion();
                if (signInfo.isAgree()) {
                    if (signInfo.isNeedSign()) {
                        classifyByVersion(signInfo.getLatestVersion(), signInfo, nonSignInfoList, signInfoList);
                    } else if (signInfo.getLatestVersion() > signInfo.getVersion()) {
                        Logger2.info(TAG, "classifySignInfo version out gray range, latestVersion:"
                            + signInfo.getLatestVersion());
                    } else if (hasNewVersion) {
                        classifyByVersion(signInfo.getNewestVersion(), signInfo, nonSignInfoList, signInfoList);
                    }
                } else {
                    // An entry that was never agreed is always classified on newestVersion,
                    // whatever its signed version.
                    classifyByVersion(signInfo.getNewestVersion(), signInfo, nonSignInfoList, signInfoList);
                }
            }
        }

        // Silent signing runs synchronously on this worker thread, before the change notices are
        // fetched; its result is only logged and does not change the callback list.
        if (!signInfoList.isEmpty()) {
            ArrayList<SignInfo> signInfos = new ArrayList<>();
            for (WeatherAmsSignLocalInfo localInfo : signInfoList) {
                SignInfo signInfo = new SignInfo();
                signInfo.setAgrType(localInfo.getAgrType());
                signInfo.setCountry(localInfo.getCountry());
                signInfo.setBranchId(localInfo.getBranchId());
                signInfos.add(signInfo);
            }
            ExceptionLogger.logBoolean("handleVisitorQueryResponse visitorSign result: ",
                signVisitor(signInfos), TAG);
        }

        // Stays empty when nothing is queued, so the callback then gets an empty list rather than
        // null.
        List<WeatherAmsSignLocalInfo> changeNoticeList = new ArrayList<>();
        if (!nonSignInfoList.isEmpty()) {
            ArrayList<ChangeNoticeRequest.ProtocolChangeNoticeBase> changeNoticeBaseList = new ArrayList<>();
            for (WeatherAmsSignLocalInfo signLocalInfo : nonSignInfoList) {
                ChangeNoticeRequest.ProtocolChangeNoticeBase base = new ChangeNoticeRequest.ProtocolChangeNoticeBase();
                base.setAgrType(signLocalInfo.getAgrType());
                base.setCountry(signLocalInfo.getCountry());
                base.setBranchId(signLocalInfo.getBranchId());
                // Notices are requested for newestVersion, unlike convertToLocalSignInfos, which
                // sends each entry's own version.
                base.setVersion(signLocalInfo.getNewestVersion());
                base.setLanguage(language);
                changeNoticeBaseList.add(base);
            }
            changeNoticeList = WeatherAmsSignLocalInfo.updateSignLocalInfoList(
                nonSignInfoList, getProtocolChangeNotices(changeNoticeBaseList));
            // If any merged entry has notice type NOTICE, unforced_sign_agr_info is set to an
            // empty string; otherwise the whole merged list is stored as JSON.
            WeatherAmsSignLocalInfo localInfo = changeNoticeList.stream()
                .filter(item -> item.getNoticeType() == NOTICE).findAny().orElse(null);
            boolean hasNotForcedReminder = localInfo != null;
            if (hasNotForcedReminder) {
                PreferenceStore.INSTANCE.put("", "unforced_sign_agr_info");
            } else {
                String json = new Gson().toJson(changeNoticeList);
                PreferenceStore.INSTANCE.put(json, "unforced_sign_agr_info");
            }
        }
        notifyCallback(changeNoticeList);
    }

    /**
     * Splits by exact equality with TOTEM_VERSION_CODE: an equal version goes to the signed list,
     * and any other, higher or lower, to the non-sign list. For example, TOTEM_VERSION_CODE + 1
     * lands in the non-sign list.
     */
    private static void classifyByVersion(long compareVersion, WeatherAmsSignLocalInfo signLocalInfo,
                                          List<WeatherAmsSignLocalInfo> nonSignLocalInfoList,
                                          List<WeatherAmsSignLocalInfo> signedLocalInfoList) {
        if (compareVersion == TOTEM_VERSION_CODE) {
            signedLocalInfoList.add(signLocalInfo);
        } else {
            nonSignLocalInfoList.add(signLocalInfo);
        }
    }

    /**
     * Queries versions for every agreement type, with the current country and branch 0. It does
     * not set up the SDK itself and relies on the init done before the gray query. The country is
     * sent as AmsUtils.getCountry returns it, not lower-cased as in the gray query. Returns an
     * empty list on a non-zero error code, a null version list or an SDK exception.
     */
    private List<AgreementVersionInformation> getAgreementVersion() {
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        List<AgreementInformation> agreementInformationList = new ArrayList<>();
        for (int i : AmsUtils.AGREEMENT_NUMBERS) {
            AgreementInformation agreementInformation = new AgreementInformation();
            agreementInformation.setAgrType(i);
            agreementInformation.setCountry(AmsUtils.getCountry());
            agreementInformation.setBranchId(0);
            agreementInformationList.add(agreementInformation);
        }
        versionQueryRequest.setAgrInfo(agreementInformationList);
        List<AgreementVersionInformation> agreementVersionInfoList = new ArrayList<>();
        AmsClient client = new AmsClient();
        try {
            VersionQueryResponse versionResponse = client.queryVersion(versionQueryRequest);
            int errorCode = versionResponse.getErrorCode();
            if (errorCode == 0) {
                if (versionResponse.getVersionInfo() != null) {
                    agreementVersionInfoList.addAll(versionResponse.getVersionInfo());
                }
                Logger2.info(TAG,
                    "getAgreementVersion success, versionInfoList size: " + agreementVersionInfoList.size());
            } else {
                Logger2.error(TAG,
                    "getAgreementVersion fail, errorCode: " + errorCode + ", msg:" + versionResponse.getErrorMessage());
            }
        } catch (AmsSdkException exception) {
            Logger2.warn(TAG, "getAgreementVersion error, msg: " + exception);
        }
        return agreementVersionInfoList;
    }

    /**
     * Within this class, null is reported on every failure or skip, and a list, possibly empty,
     * when a query completes.
     */
    private void notifyCallback(List<WeatherAmsSignLocalInfo> signLocalInfoList) {
        // Sends nothing once the holder is gone. callbackRef must hold an ActivityHolder, or
        // the cast fails.
        if (callbackRef != null && callbackRef.get() != null) {
            BaseFragmentActivity.amsSignCallback$lambda$0(((ActivityHolder) callbackRef.get()).activity,
                signLocalInfoList);
        }
    }

    public boolean isConfigFlagSet() {
        return configFlag;
    }

    public void setConfigFlag(boolean configFlag) {
        this.configFlag = configFlag;
    }

    public void setActivityRef(WeakReference<FragmentActivityHolder> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Drops the holders of earlier pages and the new-user mark, for a fresh start of the home
     * page; a later query or page sets them again.
     */
    public void reset() {
        callbackRef = null;
        activityRef = null;
        isNewUser = false;
    }
}
