/*
 * Connects to the AGD download service through one shared client and sends ad clicks, download
 * start, pause and resume, task queries and download progress through it. It also builds the JSON
 * for ad requests and times how long an ad is shown. The public download and query methods first
 * call checkConnectionAndRetry. When the client is not connected, the call is queued as an
 * ActionCallback, and onConnected replays the queue once the connection is up. Per-package
 * DownloadCallback listeners live in mCallbackMap, and a single IDownloadCallback registered with
 * the service forwards progress to them by package name. Show timing needs recordAgdShowEventInfo
 * to run before reportAgdShowEventToAgServer(Context).
 */
package com.huawei.android.totemweather.aar.ad;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.android.totemweather.customtabs.HwCustomTabsSelector;
import com.huawei.android.totemweather.aar.WeatherComponentsSdk;
import com.huawei.android.totemweather.aar.ad.advertising.AdvertisingManager;
import com.huawei.android.totemweather.aar.ad.advertising.IAction;
import com.huawei.android.totemweather.aar.ad.advertising.LoadAdvertisionCallBack;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aar.bean.BannerItemInfo;
import com.huawei.android.totemweather.aar.composite.utils.WeatherBackgroundWorker;
import com.huawei.android.totemweather.aar.impl.PersonalizedAdInterface;
import com.huawei.android.totemweather.aar.parser.AgdParser;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAdInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAppRecommendInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.DownloadInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.ResultCallBack;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import agdrequest.PauseTaskRequest;
import agdrequest.QueryTasksRequest;
import agdrequest.RegisterCallbackRequest;
import agdrequest.ResumeTaskRequest;
import agdrequest.StartDownloadRequest;
import agdrequest.UnregisterCallbackRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton returned by getInstance. Every caller shares its client, pending-action queue,
 * listener map and show-timing record, so state set by one screen is seen by all of them.
 */
public class AgdAdHelper {
    public static final String SLOT_ID = "slotId";

    public static final String ADSLOT = "adSlot";

    public static final String TAG = "AgdAdHelper";

    /**
     * 安静下载
     */
    public static final String INSTALL_TYPE_SILENT = "0110";

    /**
     * Install type that startAgdAdContent passes to startDownLoadAgd when silent download is
     * allowed for the caller and the app market version.
     */
    public static final String FULL_SCREEN_INSTALL_TYPE_SILENT = "2010";

    /**
     * 开屏手动安装
     */
    public static final String FULL_SCREEN_INSTALL_TYPE_MANUAL = "2000";

    /**
     * Click-type values that replace the click placeholder in the ad's click URL; the icon value
     * is the default used by the three-argument startAgdAdContent.
     */
    public static final String CLICK_INSTALL_TYPE_KEY_VALUE = "install";

    public static final String CLICK_ICON_TYPE_KEY_VALUE = "icon";

    /**
     * Placeholder token inside the click URL, replaced by the click type when a click is reported.
     */
    private static final String CLICK_TYPE_KEY = "__CLICKTYPE__";

    /**
     * Placeholder token inside the show URL, replaced by the display duration in milliseconds.
     */
    private static final String SHOW_TYPE_KEY = "__TIME__";

    /**
     * Fallback duration used in the show URL when the caller gives an empty value.
     */
    private static final int SHOW_TIME_VALUE = 4500;

    /**
     * Keys and fixed values for the ad slot JSON built by getAdSlotData.
     */
    private static final String AD_COUNT = "adCount";

    private static final int AD_COUNT_NUM = 4;

    private static final int SUPPORT_FUNCTION = 1;

    private static final String INSTALL_APP = "installedApp";

    private static final int INSTALL_APP_VALUE = 1;

    private static final String DOWNLOAD_TYPE = "downloadType";

    private static final int DOWNLOAD_TYPE_VALUE = 1;

    /**
     * Result code that isSuccess accepts; it is compared as a string.
     */
    private static final String SUCCESS_STATUS = "0";

    private static final String RESULT_CODE = "resultCode";

    private static final String RESULT_MESSAGE = "resultMessage";

    private static final String DEVICE_INFO = "deviceInfo";

    private static final String UDID = "udid";

    private static final String PERSONALIZE = "personalize";

    private static final String NETWORK_INFO = "networkInfo";

    private static final String CARRIER = "carrier";

    private static final String CONNECT_TYPE = "connectType";

    private static final String MEDIA_INFO = "mediaInfo";

    private static final String MEDIA_PKG_NAME = "mediaPkgName";

    private static final String MEDIA_VERSION = "mediaVersion";

    private static final String COUNTRY = "country";

    /**
     * Created lazily by initAgdApiClient and set back to null by disMissClient, so the next
     * operation builds a fresh client and connection.
     */
    private AgdApiClient mClient;

    /**
     * Set only after the service reports status 0 for the registration. While it is null,
     * registerDownloadCallback may try again; once it is set, further registrations are skipped.
     */
    private IDownloadCallback mAgdDownloadCallBack;

    private static AgdAdHelper mAgdHelper;

    /**
     * Operations deferred until the client connects. The list is its own lock: onConnected runs
     * the entries and clears them, while a failed or suspended connection and disMissClient drop
     * them.
     */
    private final List<ActionCallback> taskWaitingForConnect = new ArrayList<>();

    /**
     * One progress listener per package name; a later put for the same package replaces the
     * earlier one. It is a synchronized map because service callbacks read it while public methods
     * write to it.
     */
    private final Map<String, DownloadCallback> mCallbackMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Last ad handled by startAgdAdContent that had no wap URL. AgdStartDownloadResultCallback
     * falls back to its click deep link.
     */
    private AgdAdInfo mAdInfo;

    /**
     * Keeps calls to mClient.connect from overlapping.
     */
    private final Object connectLock = new Object();

    /**
     * Pending show record. A start time of 0 means nothing is being timed.
     */
    private BannerItemInfo mRecordAgdBannerItemInfo;

    private long mStartShowAgTime = 0;

    /**
     * Displays shorter than this many milliseconds are not reported.
     */
    private static final long REPORT_AG_SHOW_TIME_MIN = 1000;

    /**
     * 获取单例。
     */
    public static synchronized AgdAdHelper getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (mAgdHelper == null) {
            mAgdHelper = new AgdAdHelper();
        }
        return mAgdHelper;
    }

    /**
     * Passes the display duration, as a decimal string, as the value for the show placeholder.
     */
    private static void reportAgdShowEventToAgServer(Context context,
                                                     AgdAdInfo agdAdInfo, String showMillseconds) {
        reportAgdEventToAgServer(context, agdAdInfo, SHOW_TYPE_KEY,
                showMillseconds);
    }

    public static void reportAgdClickEventToAgServer(Context context,
                                                     AgdAdInfo agdAdInfo, String clickType) {
        reportAgdEventToAgServer(context, agdAdInfo, CLICK_TYPE_KEY,
                clickType);
    }

    /**
     * Builds the event URL by replacing the placeholder token in the ad's click or show URL. For
     * example, a click URL ending in "t=__CLICKTYPE__" with the value "install" becomes
     * "t=install". It stops early when the ad is null, ads cannot be loaded, the URL lacks the
     * placeholder, or the result is empty, and then checks network availability.
     */
    private static void reportAgdEventToAgServer(Context context,
                                                 AgdAdInfo agdAdInfo, String eventTypeKey, String eventTypeValue) {
        if (agdAdInfo == null) {
            HwLog.info(TAG, "reportAgdEvent agd ad info is null.");
            return;
        }

        if (!AdvertisingManager.isSupportLoadAd()) {
            HwLog.info(TAG, "reportAgdEvent is not support agd ad.");
            return;
        }

        String tempUrl = null;

        // A click needs a non-empty value. Otherwise tempUrl stays null and the empty check below
        // ends the method.
        if (TextUtils.equals(eventTypeKey, CLICK_TYPE_KEY)) {
            String clickUrl = agdAdInfo.getClickUrl();
            if (clickUrl != null && clickUrl.contains(CLICK_TYPE_KEY)) {
                if (!TextUtils.isEmpty(eventTypeValue)) {
                    tempUrl = clickUrl.replace(CLICK_TYPE_KEY, eventTypeValue);
                }
            }
        } else if (TextUtils.equals(eventTypeKey, SHOW_TYPE_KEY)) {
            String showUrl = agdAdInfo.getShowUrl();
            if (showUrl != null && showUrl.contains(SHOW_TYPE_KEY)) {
                // An empty duration falls back to 4500, so "…d=__TIME__" becomes "…d=4500"; a
                // value of "2300" gives "…d=2300".
                tempUrl = showUrl
                        .replace(
                                SHOW_TYPE_KEY,
                                TextUtils.isEmpty(eventTypeValue) ? String
                                        .valueOf(SHOW_TIME_VALUE)
                                        : eventTypeValue);
            }

        }

        if (TextUtils.isEmpty(tempUrl)) {
            HwLog.info(TAG, "reportAgdEvent tempUrl is empty.");
            return;
        }

        boolean result = NetUtil.isNetworkAvaialble(context);
    }

    /**
     * Connects while holding connectLock, so two threads that both find the client idle do not
     * call connect at the same moment.
     */
    private void callSdkConnect() {

        synchronized (connectLock) {
            mClient.connect();
        }
    }

    /**
     * check Connn
     *
     * @return true,まだ継続処理してもいい。
     * false,継続処理止まり
     */
    private boolean checkConnectionAndRetry(Context context,
                                            ActionCallback actionCallback) {
        // Returns true only for a non-null context and a connected client. Otherwise it queues the
        // action, starts a connect unless one is already running, and returns false so the caller
        // stops. The queued action later calls the same public method again, and that call passes
        // this check because the client is connected by then. A null context returns false without
        // queuing anything.
        boolean flg = true;
        // Locking on the helper lets only one thread create the client and read its state at a
        // time.
        synchronized (this) {
            if (context == null) {
                flg = false;
            } else {
                initAgdApiClient(context);
                boolean isconnected = mClient.isConnected();
                if (isconnected) {
                    // return true
                } else {
                    if (actionCallback != null) {
                        synchronized (taskWaitingForConnect) {
                            taskWaitingForConnect.add(actionCallback);
                        }
                    }

                    // If a connection attempt is already running, the queued action just waits for
                    // its onConnected, which avoids a second connect.
                    boolean isconnecting = mClient.isConnecting();
                    if (isconnecting) {
                        HwLog.info(TAG, "isConnecting, just wait");
                    } else {
                        HwLog.info(TAG, "not connected, call agd connect");
                        callSdkConnect();
                    }

                    flg = false;
                }
            }
        }
        return flg;
    }

    /**
     * 首次使用时创建 AGD 客户端。
     */
    private void initAgdApiClient(Context context) {
        // Builds the client from the application context and attaches the connection callbacks
        // that drain taskWaitingForConnect. An existing client is reused.
        if (context == null) {
            return;
        }

        if (mClient == null) {
            AgdHelperConnectionCallbacks connectionCallbacks = new AgdHelperConnectionCallbacks(
                    context);
            mClient = new AgdApiClient.Builder(context.getApplicationContext())
                    .addConnectionCallbacks(connectionCallbacks)
                    .build();
        }
    }

    /**
     * 断开连接。
     */
    public void disMissClient() {

        // Unregisters before disconnecting, because unRegisterDownloadCallback sends its request
        // through mClient. Nulling the client afterwards forces the next operation to build a new
        // one.
        if (mClient != null) {
            unRegisterDownloadCallback();
            mClient.disconnect();
            mClient = null;
        }
        // Clears the queue so that actions meant for the old client are not replayed when a new
        // client connects.
        synchronized (taskWaitingForConnect) {
            taskWaitingForConnect.clear();
        }

    }

    /**
     * 物料下载状体回调。
     */
    private class AgdDownloadCallBack extends IDownloadCallback.Stub {
        /**
         * Receives progress from the service and forwards it to the listener stored for that
         * package; packages with no listener are ignored.
         */
        @Override
        public void refreshAppStatus(String pkgName, int status, int progress,
                                     int errorCode) throws RemoteException {
            DownloadCallback downloadCallback = mCallbackMap.get(pkgName);
            if (downloadCallback != null) {
                downloadCallback.refreshAppStatus(pkgName, status, progress,
                        errorCode);
            }

        }

        @Override
        public String getDownloadRegisterKey() throws RemoteException {
            return null;
        }
    }

    /**
     * 监听链接状体
     */
    private class AgdHelperConnectionCallbacks implements
            AgdApiClient.ConnectionCallbacks {
        private final long startTime = System.currentTimeMillis();

        public AgdHelperConnectionCallbacks(Context context) {
        }

        /**
         * Runs the queued actions in the order they were added while holding the list lock, then
         * empties the list. Each action calls a public method again, and that method now takes the
         * connected path.
         */
        @Override
        public void onConnected() {
            HwLog.info(TAG, "onConnected...");
            synchronized (taskWaitingForConnect) {

                for (IAction action : taskWaitingForConnect) {
                    if (action != null) {
                        action.call();
                    }
                }
                taskWaitingForConnect.clear();
            }

        }

        /**
         * The pending operations are discarded; they run only if a caller requests them again.
         */
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            HwLog.info(TAG, "onConnectionFailed... :");
            synchronized (taskWaitingForConnect) {
                taskWaitingForConnect.clear();
            }

        }

        @Override
        public void onConnectionSuspended(int cause) {
            HwLog.info(TAG, "onConnectionSuspended... :" + cause);
            synchronized (taskWaitingForConnect) {
                taskWaitingForConnect.clear();
            }

        }
    }

    /**
     * Handles the results of start, pause and resume requests. It chooses the native or the
     * recommend handling from the ad's style type and tags each result with the StatusType label
     * it was created with.
     */
    private class AgdStartDownloadResultCallback implements ResultCallback<Object> {
        private final String mPackageName;
        private final Context mContext;
        private final AgdAdInfo mAgdAdInfo;
        private final String mDownloadStatusType;
        private final long startTime;

        public AgdStartDownloadResultCallback(Context context,
                                              String packageName, String downloadStatusType, AgdAdInfo adInfo) {
            mPackageName = packageName;
            mContext = context;
            mAgdAdInfo = adInfo;
            mDownloadStatusType = downloadStatusType;
            startTime = System.currentTimeMillis();
        }

        /**
         * Sends the status code to the package's listener. Then, if the context is an Activity, it
         * launches the status resolution with a request code chosen from the status code: 15 first
         * unregisters the download callback and uses 15, 2 uses 2, and any other code uses 6. If
         * the launch fails, the listener gets onFailed.
         */
        private void setAppRecommendResult(String pkgName,
                                           String downloadStatus, Status<Object> status) {
            if (status == null) {
                HwLog.info(TAG, "setAppRecommendResult status is null");
                return;
            }
            int statusCode = status.getStatusCode();
            HwLog.info(TAG, "setAppRecommendResult downloadStatus: "
                    + downloadStatus + ", statusCode " + statusCode);
            DownloadCallback downloadCallback = mCallbackMap.get(pkgName);
            try {
                if (downloadCallback != null) {
                    downloadCallback.onResultStatus(pkgName, downloadStatus,
                            statusCode);
                }
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    if (status.getStatusCode() == 15) {
                        unRegisterDownloadCallback();
                        status.startResolutionForResult(activity, 15);
                    } else if (statusCode == 2) {
                        status.startResolutionForResult(activity, 2);

                    } else {
                        status.startResolutionForResult(activity, 6);
                    }
                }

            } catch (IntentSender.SendIntentException e) {
                HwLog.info(TAG,
                        "startResolutionForResult failed RESOLUTION_REQUIRED");
                if (downloadCallback != null) {
                    downloadCallback.onFailed();
                }
            }
        }

        /**
         * A null status becomes -1. The resolution is tried only for an Activity context with
         * status code 6 or 0, and every other case opens the click deep link instead. For example,
         * code 3 from an Activity goes straight to the deep link.
         */
        private void setNativeSinglePicResult(Status<Object> status) {
            int statusCode = -1;
            if (status != null) {
                statusCode = status.getStatusCode();
            }

            if (mContext instanceof Activity
                    && (6 == statusCode || 0 == statusCode)) {
                try {
                    status.startResolutionForResult((Activity) mContext, 6);
                } catch (IntentSender.SendIntentException e) {
                    startAgdDeepLink(mContext);
                    HwLog.info(TAG,
                            "startResolutionForResult failed RESOLUTION_REQUIRED");
                }

            } else {
                startAgdDeepLink(mContext);
            }
        }

        /**
         * Reads the helper's mAdInfo, the ad last stored by startAgdAdContent, not the ad held by
         * this callback. When mAdInfo is null, nothing opens.
         */
        private void startAgdDeepLink(Context context) {
            if (mAdInfo != null) {
                Utils.startActivityByUri(context, mAdInfo.getClickDeepLink());
            }
        }

        @Override
        public void onResult(Status<Object> status) {
            if (mAgdAdInfo == null) {
                return;
            }

            if (mAgdAdInfo.isNativeAgAdStyleType()) {
                setNativeSinglePicResult(status);
            } else if (mAgdAdInfo.isRecommendAgAdStyleType()) {
                setAppRecommendResult(mPackageName, mDownloadStatusType,
                        status);
            }

        }

    }

    /**
     * Registers one IDownloadCallback per client. The field is set only when the service answers
     * with code 0, so a registration that fails or is still pending leaves it null, and a later
     * call creates and registers a new stub.
     */
    private void registerDownloadCallback() {
        if (mAgdDownloadCallBack != null) {
            return;
        }

        if (mClient == null) {
            return;
        }

        HwLog.info(TAG, "registerDownloadCallback");
        RegisterCallbackRequest mRegisterCallbackRequest = new RegisterCallbackRequest();
        IDownloadCallback callback = new AgdDownloadCallBack();
        mRegisterCallbackRequest.setCallback(callback);
        AgdApi.registerDownloadCallback(
                mClient, mRegisterCallbackRequest).setResultCallback(new ResultCallback<Object>() {
            @Override
            public void onResult(Status<Object> status) {
                if (status == null) {
                    HwLog.warn(TAG,
                            "register internal callback result is null");
                    return;
                }
                HwLog.info(TAG,
                        "register internal onResult:" + status.getStatusCode());
                if (status.getStatusCode() == 0) {
                    mAgdDownloadCallBack = callback;

                }
            }
        });
    }

    /**
     * Only logs the outcome, because unRegisterDownloadCallback has already cleared the local
     * state.
     */
    private static void logUnregisterStatus(Status status) {
        if (status == null) {
            HwLog.warn(TAG, "unRegisterInternal callback result is null");
            return;
        }
        HwLog.info(TAG, "unRegisterInternal onResult:" + status.getStatusCode());
    }

    /**
     * Clears the field and the listener map at once without waiting for the service's answer, so
     * listeners stop getting progress right away. The next register call creates a new stub.
     */
    private void unRegisterDownloadCallback() {
        HwLog.info(TAG, "unRegisterDownloadCallback");
        UnregisterCallbackRequest mUnregisterCallbackRequest = new UnregisterCallbackRequest();
        mUnregisterCallbackRequest.setCallback(mAgdDownloadCallBack);
        AgdApi.unregisterDownloadCallback(mClient,
                        mUnregisterCallbackRequest)
                .setResultCallback(status -> logUnregisterStatus(status));
        mAgdDownloadCallBack = null;
        mCallbackMap.clear();
    }

    /**
     * Downloads the ad's package with the given install type. With a connected client, it stores
     * the listener before registering so progress can find it, then sends the request. Its result
     * goes to AgdStartDownloadResultCallback tagged START_DOWNLOAD.
     */
    public void startDownLoadAgd(final Context context, final AgdAdInfo adInfo,
                                 final String installType, DownloadCallback callback) {
        if (context == null || adInfo == null) {
            return;
        }

        // The deferred retry keeps the same arguments, including the listener, so a replay after
        // connecting behaves like the original call.
        if (!checkConnectionAndRetry(context, new ActionCallback(() -> startDownLoadAgd(context, adInfo, installType, callback)))) {
            return;
        }

        if (callback != null) {
            mCallbackMap.put(adInfo.getPackageName(), callback);
            registerDownloadCallback();
        }

        StartDownloadRequest request = new StartDownloadRequest();
        String packageName = adInfo.getPackageName();
        String downLoadParam = adInfo.getDownLoadParam();
        request.setPackageName(packageName);
        request.setDownloadParams(downLoadParam);
        request.setInstallType(installType);
        AgdApi.startDownloadTaskV2(mClient, request)
                .setResultCallback(new AgdStartDownloadResultCallback(context,
                        packageName, StatusType.START_DOWNLOAD, adInfo));
    }

    public void startAgdAdContent(Context context, final AgdAdInfo adInfo, String fromWhere) {
        // Delegates with the icon click type, so a click report is sent.
        startAgdAdContent(context, adInfo, fromWhere, CLICK_ICON_TYPE_KEY_VALUE);
    }

    public void reportAgdShowEventToAgServer(Context context) {
        if (context == null) {
            return;
        }
        if (mRecordAgdBannerItemInfo == null || mStartShowAgTime == 0) {
            return;
        }

        // Uses the elapsed time since recordAgdShowEventInfo, with abs guarding against a clock
        // that moved backwards. A record made at 10,000 ms and reported at 12,500 ms sends "2500".
        // At 600 ms it returns without clearing, so the record stays for a later call.
        long agShowTime = Math.abs(System.currentTimeMillis() - mStartShowAgTime);
        if (agShowTime < REPORT_AG_SHOW_TIME_MIN) {
            return;
        }
        String giveTime = String.valueOf(agShowTime);
        AgdAppRecommendInfo agdAppRecommendInfo = mRecordAgdBannerItemInfo
                .getAgdAppRecommendInfo();
        // Without a recommend list, the single ad is reported. Otherwise each listed ad is
        // reported with the same duration.
        if (agdAppRecommendInfo == null
                || ArrayUtils.isEmpty(agdAppRecommendInfo.getAgdAdInfoList())) {
            reportAgdShowEventToAgServer(context,
                    mRecordAgdBannerItemInfo.getAgdAdInfo(), giveTime);
        } else {
            for (AgdAdInfo agdAdInfoTemp : agdAppRecommendInfo
                    .getAgdAdInfoList()) {
                reportAgdShowEventToAgServer(context, agdAdInfoTemp, giveTime);
            }

        }
        // Resets the record so the same display is not reported twice.
        mStartShowAgTime = 0;
        mRecordAgdBannerItemInfo = null;
    }

    /**
     * Only AGD-type banners are recorded. A new record replaces the old one and restarts the
     * timer.
     */
    public void recordAgdShowEventInfo(BannerItemInfo bannerItemInfo) {
        if (bannerItemInfo != null && bannerItemInfo.isAgdAdType()) {
            mStartShowAgTime = System.currentTimeMillis();
            mRecordAgdBannerItemInfo = bannerItemInfo;
        }
    }

    public void startAgdAdContent(Context context, final AgdAdInfo adInfo,
                                  String fromWhere, String clickTypeValue) {
        // Installed apps open through the ad deep link, or by package name when there is no deep
        // link. Apps that are not installed open the wap URL in a custom tab when there is one.
        // Otherwise the ad is stored in mAdInfo and either downloaded silently or shown through
        // its click deep link. The click report at the end runs whichever branch was taken.
        if (adInfo == null) {
            return;
        }

        boolean checkInstalled = MobileInfoHelper.checkIsInstall(adInfo
                .getPackageName());
        if (checkInstalled) {
            String adDeeplink = adInfo.getAdDeeplink();
            if (!TextUtils.isEmpty(adDeeplink)) {
                Utils.startActivityByUri(context, adDeeplink);
            } else {
                Utils.openApp(context, adInfo.getPackageName());
            }

        } else {
            String adWapUrl = adInfo.getAdWapUrl();
            if (!TextUtils.isEmpty(adWapUrl)) {
                HwCustomTabsSelector.startWeatherUrlActivity(context, adWapUrl);
            } else {
                mAdInfo = adInfo;

                // 不支持安静下载，AG落页
                int marketVersionCode = Utils.getTargetApkVersionCode(context,
                        "com.huawei.appmarket");
                // The silent path passes no listener, so its result reaches only the style-based
                // handling in AgdStartDownloadResultCallback. A caller that is not allowed silent
                // download, or an older app market, falls back to the click deep link.
                if (AdvertisingManager.isSilentDownLoad(fromWhere) && marketVersionCode >= 110402300L) {
                    startDownLoadAgd(context, adInfo, FULL_SCREEN_INSTALL_TYPE_SILENT, null);
                } else {
                    Utils.startActivityByUri(context, adInfo.getClickDeepLink());
                }

            }
        }

        if (!TextUtils.isEmpty(clickTypeValue)) {
            reportAgdClickEventToAgServer(context, adInfo, clickTypeValue);
        }
    }

    public void initDownloadCallback(Context context, String pkgName,
                                     DownloadCallback downloadCallback) {
        // Adds a listener for an existing or future download without starting one. A package that
        // already has a listener is left unchanged. A null listener still makes sure the client
        // connects but registers nothing.
        if (mCallbackMap.containsKey(pkgName)) {
            return;

        }
        if (!checkConnectionAndRetry(context, new ActionCallback(() -> initDownloadCallback(context, pkgName, downloadCallback)))) {
            return;
        }

        if (downloadCallback != null) {
            mCallbackMap.put(pkgName, downloadCallback);
            registerDownloadCallback();
        }
    }

    public void queryDownloadTasks(Context context,
                                   final ResultCallBack<List<DownloadInfo>> callBack) {
        // The request is built before the connection check, and a deferred retry builds its own.
        QueryTasksRequest request = new QueryTasksRequest();

        if (!checkConnectionAndRetry(context, new ActionCallback(() -> queryDownloadTasks(context, callBack)))) {
            return;
        }

        AgdApi.queryTasks(mClient,
                request).setResultCallback(status -> {
            // A null status and a missing response are both reported as success(null). The
            // response is cast to List<DownloadInfo> without a check.
            if (status == null) {
                HwLog.error(TAG, "queryDownloadTasks, onResult result is null.  ");
                if (callBack != null) {
                    callBack.success(null);
                }
                return;
            }
            HwLog.info(TAG, "queryDownloadTasks, onResult:" + status.getStatusCode());
            if (status.getResponse() != null) {
                if (callBack != null) {
                    callBack.success((List<DownloadInfo>) status.getResponse());
                }
            } else {
                if (callBack != null) {
                    callBack.success(null);
                }
            }
        });
    }

    /**
     * Pausing registers no listener. Its result goes to AgdStartDownloadResultCallback tagged
     * PAUSE_DOWNLOAD.
     */
    public void pauseDownload(Context context, AgdAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }

        if (!checkConnectionAndRetry(context, new ActionCallback(() -> pauseDownload(context, adInfo)))) {
            return;
        }

        PauseTaskRequest pauseTaskRequest = new PauseTaskRequest();
        String packageName = adInfo.getPackageName();
        pauseTaskRequest.setPackageName(packageName);
        AgdApi.pauseTask(mClient,
                pauseTaskRequest).setResultCallback(new AgdStartDownloadResultCallback(context, packageName,
                StatusType.PAUSE_DOWNLOAD, adInfo));

    }

    /**
     * Labels passed back in onResultStatus to show which operation produced a status.
     */
    public interface StatusType {
        String RESUME_DOWNLOAD = "RESUME_DOWNLOAD";

        String PAUSE_DOWNLOAD = "PAUSE_DOWNLOAD";

        String START_DOWNLOAD = "START_DOWNLOAD";
    }

    /**
     * onResultStatus carries the results of start, pause and resume requests, and only
     * recommend-style ads reach it. refreshAppStatus carries the registered progress stream.
     * onFailed signals that a resolution could not be launched.
     */
    public interface DownloadCallback {

        void onResultStatus(String pkgName, String downloadStatus,
                            int statusCode);

        void onFailed();

        // 状态回调
        void refreshAppStatus(String pkgName, int status, int progress,
                              int errorCode);

    }

    public void resumeDownload(Context context, AgdAdInfo adInfo,
                               DownloadCallback downloadCallback) {
        if (adInfo == null) {
            return;
        }

        // The retry lambda keeps the listener, so it is stored and registered once the client
        // connects, before the resume request is sent.
        if (!checkConnectionAndRetry(context, new ActionCallback(() -> resumeDownload(context, adInfo, downloadCallback)))) {
            return;
        }

        if (downloadCallback != null) {
            String packageName = adInfo.getPackageName();
            mCallbackMap.put(packageName, downloadCallback);
            registerDownloadCallback();
        }
        ResumeTaskRequest request = new ResumeTaskRequest();
        String packageName = adInfo.getPackageName();
        request.setPackageName(packageName);
        AgdApi.resumeTask(mClient,
                request).setResultCallback(new AgdStartDownloadResultCallback(context, packageName,
                StatusType.RESUME_DOWNLOAD, adInfo));

    }

    public static String getResultMessage(String code, String message,
                                          String slotId) {
        // Builds an object with resultCode, resultMessage and slotId. For example, ("0", "ok",
        // "s1") produces those three pairs, which isSuccess then accepts.
        JSONObject object = new JSONObject();
        try {
            object.put(RESULT_CODE, code);
            object.put(RESULT_MESSAGE, message);
            object.put(SLOT_ID, slotId);
        } catch (JSONException e) {
            HwLog.error(TAG, "getResultMessage: " + HwLog.printException(e));
        }
        return object.toString();

    }

    public static boolean isSuccess(String jsonStr) {
        try {
            // Returns true only when resultCode is present and reads as "0". optString also turns
            // a numeric 0 into "0". A missing key or unparsable JSON returns false.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has(RESULT_CODE)) {
                String resultCode = jsonObject.optString(RESULT_CODE);
                HwLog.info(TAG, " isSuccess, resultCode: " + resultCode);
                return TextUtils.equals(resultCode, SUCCESS_STATUS);
            }
        } catch (JSONException e) {
            HwLog.info(TAG, "isSuccess JSONException." + HwLog.printException(e));
        }
        return false;
    }

    public static JSONObject packCloudJsonForAgd(Context context,
                                                 JSONObject adSlotJson, boolean isPersonalizeOpen) {
        // Puts the slot, device, network and media sections together; putOpt leaves out any
        // section that is null. Device info here uses the non-cached OAID path and the personalize
        // flag supplied by the caller.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(ADSLOT, adSlotJson);
            jsonObject.putOpt(DEVICE_INFO,
                    getDeviceInfoData(context, false, isPersonalizeOpen));
            jsonObject.putOpt(NETWORK_INFO, getNetworkInfoData());
            jsonObject.putOpt(MEDIA_INFO, getMediaInfoData(context));
        } catch (JSONException e) {
            HwLog.error(TAG, " JSONException packMccJson ");
        }
        return jsonObject;
    }

    public static String getDeviceInfoDataStr(Context context) {
        // Uses the cached OAID and reads the personalize switch from the SDK's perAdImpl.
        return getDeviceInfoData(context, true).toString();
    }

    private static JSONObject getDeviceInfoData(Context context, boolean isOaidEncrypt) {
        JSONObject deviceInfo = new JSONObject();
        // The personalize flag is "1" only when perAdImpl exists and reports itself open;
        // otherwise it is "0".
        boolean personalizeSwitch = WeatherComponentsSdk.getInstances().perAdImpl != null &&
                WeatherComponentsSdk.getInstances().perAdImpl.isOpen();
        HwLog.info(TAG, "personalizeSwitch = " + personalizeSwitch);
        try {
            String oaid;
            if (isOaidEncrypt) {
                oaid = com.huawei.android.totemweather.aar.utils.MobileInfoHelper.getCacheOAID();
            } else {
                oaid = com.huawei.android.totemweather.aar.utils.MobileInfoHelper.getOaid(context);
            }
            deviceInfo.putOpt("oaid", oaid);
            // udid and deviceId get the same value, which is fetched twice.
            deviceInfo.putOpt("udid", MobileInfoHelper.fetchDeviceID());
            deviceInfo.putOpt("deviceId", MobileInfoHelper.fetchDeviceID());
            deviceInfo.putOpt("deviceModel", Build.MODEL);

            deviceInfo.putOpt("locale", LanguageUtils.getCurrentLanguage());
            deviceInfo.putOpt("country", LanguageUtils.getCurrentCountry());
            deviceInfo.putOpt(PERSONALIZE, personalizeSwitch ? "1" : "0");
        } catch (JSONException e) {
            HwLog.error(TAG, "getDeviceInfoData json error");
        }

        return deviceInfo;
    }

    /**
     * Unlike the two-argument overload, this one takes the personalize switch from the caller and
     * gets the OAID from the other MobileInfoHelper, using getOAIDInSubThread when isOaidEncrypt
     * is false.
     */
    private static JSONObject getDeviceInfoData(Context context, boolean isOaidEncrypt,
                                                boolean personalizeSwitch) {
        JSONObject deviceInfo = new JSONObject();
        HwLog.info(TAG, " personalizeSwitch: " + personalizeSwitch);
        try {
            String oaid;
            if (isOaidEncrypt) {
                oaid = MobileInfoHelper.getCacheOAID();
            } else {
                oaid = MobileInfoHelper.getOAIDInSubThread(context);
            }
            deviceInfo.putOpt("oaid", oaid);

            deviceInfo.putOpt(UDID, MobileInfoHelper.fetchDeviceID());
            deviceInfo.putOpt("deviceId", MobileInfoHelper.fetchDeviceID());
            deviceInfo.putOpt("deviceModel", Build.MODEL);

            deviceInfo.putOpt("locale", LanguageUtils.getCurrentLanguage());
            deviceInfo.putOpt(COUNTRY, LanguageUtils.getCurrentCountry());
            deviceInfo.putOpt(PERSONALIZE, personalizeSwitch ? "1" : "0");
        } catch (JSONException e) {
            HwLog.error(TAG, "getDeviceInfoData json error");
        }

        return deviceInfo;
    }

    private static JSONObject getNetworkInfoData() {
        JSONObject networkinfoObject = new JSONObject();
        try {
            // The connect type comes from NetUtil using ContextHelper's context, not a
            // caller-supplied one; carrier is the fixed string "0".
            networkinfoObject
                    .putOpt(CONNECT_TYPE, NetUtil.getNetworkState(ContextHelper.getSafeContext()));
            networkinfoObject.putOpt(CARRIER, "0");
        } catch (JSONException e) {
            HwLog.error(TAG, "getNetworkInfoData json error");
        }

        return networkinfoObject;
    }

    private static JSONObject getMediaInfoData(Context context) {
        JSONObject mediaInfoObject = new JSONObject();
        try {
            // The media section holds this app's package name and MobileInfoHelper's version.
            mediaInfoObject.putOpt(MEDIA_PKG_NAME, context.getPackageName());
            mediaInfoObject.putOpt(MEDIA_VERSION, MobileInfoHelper.getVersion());
        } catch (JSONException e) {
            HwLog.error(TAG, "getMediaInfoData json error");
        }

        return mediaInfoObject;
    }

    private static JSONObject getAdSlotData(String slotId) {
        // Everything except the slot id is fixed. For example, slot "s1" gives slotId "s1",
        // adCount 4, installedApp 1 and downloadType 1.
        JSONObject adSlotObject = new JSONObject();
        try {
            adSlotObject.putOpt(SLOT_ID, slotId);
            adSlotObject.putOpt(AD_COUNT, AD_COUNT_NUM);
            adSlotObject.putOpt(INSTALL_APP, INSTALL_APP_VALUE);
            adSlotObject.putOpt(DOWNLOAD_TYPE, DOWNLOAD_TYPE_VALUE);
        } catch (JSONException e) {
            HwLog.error(TAG,
                    "getAdSlotData JSONException" + HwLog.printException(e));
        }
        return adSlotObject;
    }

    /**
     * 判断是否 中国用户
     *
     * @return 是 、否
     */
    public static boolean isSupportAgdAd() {
        return MobileInfoHelper.isChina();
    }

    /**
     * Wraps an IAction so that a queued null action is skipped when onConnected replays the queue.
     */
    private static class ActionCallback implements IAction {
        private final IAction action;

        public ActionCallback(IAction action) {
            this.action = action;
        }

        @Override
        public void call() {
            if (action != null) {
                action.call();
            }
        }
    }

    public static void requestAgdAdInfo(Context context,
            DataSource dataSource, AdvertisingBean advertisingBean, String slotId,
            LoadAdvertisionCallBack loadAdvertisionCallBack, int dataSourceIndex) {
        // When the app market is missing or older than the threshold, it skips AGD and moves the
        // caller to the next data source with the same index.
        int marketVersionCode = Utils.getTargetApkVersionCode(context, "com.huawei.appmarket");
        if (marketVersionCode < 110402300L) {
            HwLog.info(TAG, "requestAgdAdInfo app market version no support. " + marketVersionCode);
            if (loadAdvertisionCallBack != null) {
                loadAdvertisionCallBack.loadNextAdvertising(dataSourceIndex);
            }
            return;
        }

        // Parsing runs on the background worker, so loadAdvertisingSuccess and loadNextAdvertising
        // are called from that thread, not the caller's thread.
        WeatherBackgroundWorker.execute(() -> {
            HwLog.info(TAG, "requestAgdAdInfo start request data.");
            long start = System.currentTimeMillis();
            AgdParser agdParser = new AgdParser();
            PersonalizedAdInterface perAdImpl = WeatherComponentsSdk.getInstances().perAdImpl;
            String parser = agdParser.parser(context, AgdAdHelper.getAdSlotData(slotId),
                    perAdImpl != null && perAdImpl.isOpen());
            // If parsing succeeds, the response is converted into an AdvertisingBean for this data
            // source. Any other outcome moves the caller on to the next source.
            if (agdParser.isSuccess(parser)) {
                HwLog.info(TAG, "requestAgdAdInfo success.");
                if (loadAdvertisionCallBack != null) {
                    AdvertisingBean advertisingBean1 = AdvertisingManager.agdToAdvertisingBean(dataSource, advertisingBean, parser);
                    loadAdvertisionCallBack.loadAdvertisingSuccess(advertisingBean1, dataSourceIndex);
                }
            } else {
                if (loadAdvertisionCallBack != null) {
                    loadAdvertisionCallBack.loadNextAdvertising(dataSourceIndex);
                }
            }
            HwLog.info(TAG, "requestAgdAdInfo end.");
        });
    }

    /**
     * 请求广告数据
     *
     * @param context                     上下文
     * @param adSlotId                    点位
     * @param loadAdvertisionCallBack     请求广告回调
     * @param dataSourceIndex             data
     */
    public static void requestAgdAdInfo(Context context,
                                        AdvertisingBean advertisingBean, String adSlotId,
                                        LoadAdvertisionCallBack loadAdvertisionCallBack, int dataSourceIndex) {
        // Applies the same app market version gate as the other overload and sends the caller to
        // the next data source through loadNextAdvertising when the version is too low.
        int marketVersionCode = Utils.getTargetApkVersionCode(context, "com.huawei.appmarket");
        if (marketVersionCode < 110402300L) {
            HwLog.info(TAG, "requestAgdAdInfo app market version no support. " + marketVersionCode);
            if (loadAdvertisionCallBack != null) {
                loadAdvertisionCallBack.loadNextAdvertising(dataSourceIndex);
            }
            return;
        }
    }
}
