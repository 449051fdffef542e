/*
 * Bridges a web page loaded in a WebView to the host app, so page script can share content, read
 * device and layout information, drive the host activity, and load and work with native ads.
 * Almost every exposed method first runs checkUrl against the WebView's current URL and returns an
 * empty or failure value when it is rejected. Requests that touch WeatherWebViewActivity are
 * posted to the main thread. Ads are loaded through NativeAdLoader and cached by ad id and unique
 * id; results come back to the page through script callbacks run by evaluateJavascript. Later page
 * calls pass those same ids to control downloads and report clicks, closes and impressions, and
 * the host must call setWebView before URL checks or callbacks take effect.
 */
package com.huawei.android.totemweather.aar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.WeatherComponentsSdk;
import com.huawei.android.totemweather.aar.ad.PpsNativeAdHelper;
import com.huawei.android.totemweather.aarnoad.analytics.ClickPathUtils;
import com.huawei.android.totemweather.aarnoad.common.Constants;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.PVersionSDUtils;
import com.huawei.android.totemweather.aarnoad.utils.ScreenUtil;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.base.EncodeUtil;
import com.huawei.android.totemweather.aarnoad.utils.secure.SafeGetUrl;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;
import com.huawei.android.totemweather.aarnoad.utils.systeminterface.MagicSdkUtil;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeAppDownloadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents jsInterface.
 *
 */
@NoProguard
public class JsInterface {
    /**
     * Authority handed to FileProvider.getUriForFile in onShareSend; it must match a provider
     * authority the app declares, or that call throws and the share returns RESULT_FAILED.
     */
    public static final String AUTHORITIES = "com.huawei.android.totemweather.fileprovider";

    /**
     * Directory path under external storage DCIM ending in a separator; WEATHER can be read here
     * before its declaration because it is a compile-time constant.
     */
    public static final String HW_H5_PHOTOS = String.valueOf(Environment.getExternalStorageDirectory())
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + JsInterface.WEATHER + File.separator;
    public static final String FILE_NAME = "temp_image.jpg";
    /**
     * String results returned to the page by onShareSend: "1" success, "0" failure;
     * RESULT_FAILED_CONTEXT_NULL ("-1") marks a missing activity.
     */
    public static final String RESULT_SUCCESS = "1";
    public static final String RESULT_FAILED = "0";
    /**
     * Also returned by getIdentity when the page URL is rejected.
     */
    public static final String CHILD_FLAG = "0";
    /**
     * Status passed to notifyDownloadResult for every progress callback; APP_STATUS_INSTALLED is
     * the status openApp compares against.
     */
    private static final String APP_STATUS_DOWNLOADING = "DOWNLOADING";
    private static final String APP_STATUS_INSTALLED = "INSTALLED";
    private static final String PIC_TYPE = "png";
    private static final String TAG = "JsInterface";
    private static final String RESULT_FAILED_CONTEXT_NULL = "-1";
    private static final String CHINA_COUNTRY_CODE = "CN";
    private static final String WEATHER = "weather";
    /**
     * onShareSend treats SHARE_TEXT as text; any other msgType, not only SHARE_IMAGE, takes the
     * image path.
     */
    private static final int SHARE_TEXT = 1;
    private static final int SHARE_IMAGE = 2;
    private static final int AWAIT_TIME_OUT = 2;
    /**
     * Ad count for a single-ad request; getNativeAdData only fills mNativeAdMaps when the request
     * count equals this value.
     */
    private static final int DEFAULT_VALUE = 1;
    private static final int MIN_LENGTH = 1;
    private static final int THREAD_COUNT = 1;
    /**
     * Host activity; it gates activity-only features, and destroy sets it to null, after which
     * those features return early.
     */
    private Activity mActivity = null;
    /**
     * Page view used by checkUrl and evaluateJavascript; stays null until setWebView is called.
     */
    private WebView mWebView = null;
    /**
     * Ad id to the single ad from the latest one-ad load; read by the one-argument ad event
     * methods.
     */
    private Map<String, NativeAd> mNativeAdMaps;
    /**
     * Ad id to an insertion-ordered map of unique id to ad, replaced wholesale each time a load
     * for that ad id succeeds.
     */
    private Map<String, LinkedHashMap<String, NativeAd>> mNativeAds = new ArrayMap<>();
    /**
     * Ad id to the JSON ad data from the last successful load; getCacheRequestResult replays it
     * and a failed load removes it.
     */
    private Map<String, JSONArray> mJsonCacheArray;
    /**
     * When false, the getPpsAdvertisementInfo methods do nothing; only the two-argument
     * constructor can set it.
     */
    private boolean mIsLoadPpsResource = false;
    /**
     * Zero-length list passed to Utils.isSafeUrl by checkUrl and loadUrl.
     */
    private String[] array = new String[0];

    /**
     * The constructor of JsInterface with Activity only.
     *
     * @param activity {@link Activity}.
     */
    public JsInterface(Activity activity) {
        // mIsLoadPpsResource keeps its false default here, so pages created through this
        // constructor cannot load ads.
        mActivity = new WeakReference<>(activity).get();
        mNativeAdMaps = new ArrayMap<>();
        mJsonCacheArray = new ArrayMap<>();
    }

    /**
     * The constructor of JsInterface with Activity and mIsLoadPpsResource
     *
     * @param activity {@link Activity}.
     * @param isLoadPpsResource {@link boolean}.
     */
    public JsInterface(Activity activity, boolean isLoadPpsResource) {
        // Both constructors start with empty maps; mNativeAds is already created at its
        // declaration.
        mActivity = activity;
        mNativeAdMaps = new ArrayMap<>();
        mJsonCacheArray = new ArrayMap<>();
        mIsLoadPpsResource = isLoadPpsResource;
    }

    /**
     * Returns true for any arguments without reading them and without running checkUrl.
     */
    @JavascriptInterface
    public boolean savePic(String content2, String overWrite, String isWriteAlbum) {
        return true;
    }

    /**
     * Create a share content.
     *
     * @param msgType {@link String}
     * @param data {@link String}
     */
    @JavascriptInterface
    public String onShareSend(int msgType, String data) {
        // Results: RESULT_FAILED when the URL is rejected, data is empty, decoding fails or
        // anything throws; RESULT_FAILED_CONTEXT_NULL when there is no activity; RESULT_SUCCESS
        // once the chooser has been started.
        HwLog.info(TAG, "onShareSend is called, type: " + msgType);
        if (!checkUrl()) {
            return RESULT_FAILED;
        }
        // Runs only after checkUrl, so a rejected page gets "0" even if the activity is also gone.
        String exceptionString = getExceptionString();
        if (exceptionString != null) {
            return exceptionString;
        }
        if (TextUtils.isEmpty(data)) {
            HwLog.error(TAG, "onShareSend data is null.");
            return RESULT_FAILED;
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            if (msgType == SHARE_TEXT) {
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", data);
            } else {
                // For images, data is Base64 text decoded by Utils.base64ToFile into a fixed file
                // name in an images folder of the external cache, so each share overwrites the
                // previous image.
                String path = ContextHelper.getSafeContext().getExternalCacheDir().getCanonicalPath() + "/images/";
                File imagePath = PVersionSDUtils.getFile(path);
                if (!imagePath.exists()) {
                    // mkdirs result is only logged; a failure to create the folder shows up as a
                    // decode failure below.
                    HwLog.info(TAG, "onShareSend create cachePath " + imagePath.mkdirs());
                }
                String cachePath = path + "/" + FILE_NAME;
                if (!Utils.base64ToFile(data, cachePath)) {
                    HwLog.error(TAG, "onShareSend base64 parse failed.");
                    return RESULT_FAILED;
                }
                intent.setType("image/*");
                // A content URI from the FileProvider is shared instead of a raw file path,
                // because other apps cannot read this app's cache directory directly.
                Uri imageUri =
                        FileProvider.getUriForFile(ContextHelper.getSafeContext(), AUTHORITIES, PVersionSDUtils.getFile(cachePath));
                if (imageUri == null) {
                    return RESULT_FAILED;
                }
                intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            // The chooser title comes from the activity's resources, so a null mActivity throws
            // here and is caught as RESULT_FAILED.
            Utils.safeStartActivity(mActivity,
                    Intent.createChooser(intent, mActivity.getResources().getString(R.string.event_share_text)),
                    TAG);
            return RESULT_SUCCESS;
        } catch (Exception e) {
            HwLog.error(TAG, "onShareSend Exception: " + e.getMessage());
            return RESULT_FAILED;
        }
    }

    /**
     * Only checks the share data and logs it.
     *
     * @param data share content.
     * @param shareType share type.
     * @param overWrite share overWrite.
     */
    @JavascriptInterface
    public void sharePic(String data, String shareType, String overWrite) {
        // Validates and logs only; the data is not shared or stored.
        HwLog.info(TAG, "onShareSend is called, type: " + shareType);
        if (TextUtils.isEmpty(data) || !checkUrl()) {
            HwLog.error(TAG, "onShareSend data is null.");
            return;
        }
    }

    /**
     * set the title of the WeatherWebViewActivity.
     *
     * @param title the incoming title.
     */
    @JavascriptInterface
    public void setToolBarTitle(String title) {
        // Title changes go through postInMainThread because bridge calls arrive off the UI thread
        // and toolbar views must be changed on it.
        HwLog.info(TAG, "setToolBarTitle is called, title: " + title);
        if (!checkUrl()) {
            return;
        }
        // Any other host activity type ignores the title.
        if (mActivity instanceof WeatherWebViewActivity) {
            WeatherWebViewActivity weatherWebViewActivity = (WeatherWebViewActivity) mActivity;
            BackgroundTaskUtils.postInMainThread(() -> weatherWebViewActivity.setHwToolbarTitle(title));
        }
    }

    /**
     * check the app is installed or not.
     *
     * @param packageName package name.
     */
    @JavascriptInterface
    public boolean checkIsInstall(String packageName) {
        // A rejected page URL always gets false, whatever is installed.
        if (!checkUrl()) {
            HwLog.info(TAG, "!checkUrl()");
            return false;
        }
        return MobileInfoHelper.checkIsInstall(packageName);
    }

    /**
     * get JsInterface version, Compatible JavaScript.
     *
     * @return The package files version.
     */
    @JavascriptInterface
    public String getAppVer() {
        if (!checkUrl()) {
            return "";
        }
        // The version name is read once and then kept in Constants, so later calls skip the
        // package lookup.
        if (TextUtils.isEmpty(Constants.getWeatherVersionName())) {
            Constants.setWeatherVersionName(Utils.getVersionName(ContextHelper.getSafeContext()));
        }
        return Constants.getWeatherVersionName();
    }

    /**
     * get JsInterface HMS version number, Compatible JavaScript.
     *
     * @return The package files version.
     */
    @JavascriptInterface
    public String getHmsVersion() {
        // Returns the version code of the package com.huawei.hwid as text; this method does not
        // run checkUrl.
        return String.valueOf(Utils.getTargetApkVersionCode(mActivity, "com.huawei.hwid"));
    }

    /**
     * start download ad apk, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public void startDownload(String adId, String uniqueId) {
        // Lookup is two-level: mNativeAds by adId, then the unique id; both exist only after a
        // successful load for that adId.
        if (!checkUrl()) {
            return;
        }
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return;
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null && mActivity != null) {
            NativeAppDownloadManager nativeAppDownloadManager =
                    NativeAppDownloadManager.getInstance(mActivity);
            nativeAppDownloadManager.startDownload(mActivity, nativeAd);
            // The listener is set on the shared manager after the download starts, and each
            // download event becomes a notifyDownloadResult callback tagged with the adId from
            // this call.
            nativeAppDownloadManager.setAppDownloadListener(
                    new NativeAppDownloadManager.AppDownloadListener() {
                        @Override
                        public void onStatusChanged(String status, String packageName) {
                            // Status changes carry no progress value, so -1 is sent.
                            notifyDownloadInfo(adId, packageName, status, -1);
                        }

                        @Override
                        public void onDownloadProgress(int progress, String packageName) {
                            notifyDownloadInfo(adId, packageName, APP_STATUS_DOWNLOADING, progress);
                        }

                        @Override
                        public void onAppOpen(String adId, String uniqueId) {
                            // do nothing
                        }
                    });
        }
    }

    /**
     * Clears all ad caches and drops the activity and WebView; the host should call it when the
     * page goes away so loaded ads and the activity are not held.
     */
    public void destroy() {
        if (mNativeAdMaps != null) {
            mNativeAdMaps.clear();
        }
        if (mNativeAds != null) {
            mNativeAds.clear();
        }
        if (mJsonCacheArray != null) {
            mJsonCacheArray.clear();
        }
        mActivity = null;
        mWebView = null;
    }

    /**
     * pause download ad apk, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public void pauseDownload(String adId, String uniqueId) {
        // Same lookup and guards as startDownload; silently does nothing when the ad or activity
        // is missing.
        if (!checkUrl()) {
            return;
        }
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return;
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null && mActivity != null) {
            NativeAppDownloadManager nativeAppDownloadManager =
                    NativeAppDownloadManager.getInstance(mActivity);
            nativeAppDownloadManager.pauseDownload(mActivity, nativeAd);
        }
    }

    /**
     * cancel download ad apk, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public void cancelDownload(String adId, String uniqueId) {
        // Same lookup and guards as startDownload.
        if (!checkUrl()) {
            return;
        }
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return;
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null && mActivity != null) {
            NativeAppDownloadManager nativeAppDownloadManager =
                    NativeAppDownloadManager.getInstance(mActivity);
            nativeAppDownloadManager.cancelDownload(mActivity, nativeAd);
        }
    }

    /**
     * resume download ad apk, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public void resumeDownload(String adId, String uniqueId) {
        // Same lookup and guards as startDownload.
        if (!checkUrl()) {
            return;
        }
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return;
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null && mActivity != null) {
            NativeAppDownloadManager nativeAppDownloadManager =
                    NativeAppDownloadManager.getInstance(mActivity);
            nativeAppDownloadManager.resumeDownload(mActivity, nativeAd);
        }
    }

    /**
     * get ad apk download progress, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public int getDownloadProgress(String adId, String uniqueId) {
        // -1 covers each failure case: rejected URL, no ads loaded for adId, unknown uniqueId, or
        // no activity.
        if (!checkUrl()) {
            return -1;
        }
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return -1;
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null && mActivity != null) {
            NativeAppDownloadManager nativeAppDownloadManager =
                    NativeAppDownloadManager.getInstance(mActivity);
            return nativeAppDownloadManager.getDownloadProgress(mActivity, nativeAd);
        }
        return -1;
    }

    /**
     * get ad apk download status, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public String getAppStatus(String adId, String uniqueId) {
        // Empty string covers the same failure cases as getDownloadProgress.
        if (!checkUrl()) {
            return "";
        }

        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return "";
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null && mActivity != null) {
            NativeAppDownloadManager nativeAppDownloadManager =
                    NativeAppDownloadManager.getInstance(mActivity);
            return nativeAppDownloadManager.getAppStatus(mActivity, nativeAd);
        }
        return "";
    }

    /**
     * start download of the ad apk when its app status is installed, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public void openApp(String adId, String uniqueId) {
        // Acts only when the download manager reports APP_STATUS_INSTALLED, and then delegates to
        // startDownload with the same ids.
        if (!checkUrl()) {
            return;
        }
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return;
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null && mActivity != null) {
            NativeAppDownloadManager nativeAppDownloadManager =
                    NativeAppDownloadManager.getInstance(mActivity);
            if (nativeAppDownloadManager.getAppStatus(mActivity, nativeAd).equals(APP_STATUS_INSTALLED)) {
                startDownload(adId, uniqueId);
            }
        }
    }

    /**
     * report the close of the ad, Compatible JavaScript.
     *
     * @param adId The ad id
     */
    @JavascriptInterface
    public void onAdClosed(String adId) {
        // One-argument form: finds the ad in mNativeAdMaps, which is filled only by one-ad loads,
        // so it finds nothing for ads loaded in batches.
        if (mNativeAdMaps == null || mNativeAdMaps.size() == 0 || !checkUrl()) {
            return;
        }
        NativeAd nativeAd = mNativeAdMaps.get(adId);
        onAdClose(nativeAd);
    }

    /**
     * report a click on the ad, Compatible JavaScript.
     *
     * @param adId The ad id
     */
    @JavascriptInterface
    public void onAdOpened(String adId) {
        // Same one-ad lookup as onAdClosed(String); a click also records an impression first.
        if (mNativeAdMaps == null || mNativeAdMaps.size() == 0 || !checkUrl()) {
            return;
        }
        NativeAd nativeAd = mNativeAdMaps.get(adId);
        triggerClick(nativeAd);
    }

    /**
     * report the impression and show start of the ad, Compatible JavaScript.
     *
     * @param adId The ad id
     */
    @JavascriptInterface
    public void recordShowStartEvent(String adId) {
        // Same one-ad lookup; records both impression and show-start.
        if (mNativeAdMaps == null || mNativeAdMaps.size() == 0 || !checkUrl()) {
            return;
        }
        NativeAd nativeAd = mNativeAdMaps.get(adId);
        recordEvent(nativeAd);
    }

    /**
     * report the close of the ad, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public void onAdClosed(String adId, String uniqueId) {
        if (!checkUrl()) {
            return;
        }
        // A missing ad map ends the call, but a map without this uniqueId falls back to the
        // one-argument form that looks up by adId.
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return;
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null) {
            onAdClose(nativeAd);
        } else {
            onAdClosed(adId);
        }
    }

    /**
     * report a click on the ad, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public void onAdOpened(String adId, String uniqueId) {
        if (!checkUrl()) {
            return;
        }
        // Same fallback rule as onAdClosed(String, String).
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap == null) {
            return;
        }
        NativeAd nativeAd = nativeAdMap.get(uniqueId);
        if (nativeAd != null) {
            triggerClick(nativeAd);
        } else {
            onAdOpened(adId);
        }
    }

    /**
     * report the impression and show start of the ad, Compatible JavaScript.
     *
     * @param adId The ad id
     * @param uniqueId The ad unique id
     */
    @JavascriptInterface
    public void recordShowStartEvent(String adId, String uniqueId) {
        if (!checkUrl()) {
            return;
        }
        // Unlike the other two-argument forms, the fallback runs only when no map exists for adId;
        // a map lacking uniqueId passes null to recordEvent, which ignores it.
        Map<String, NativeAd> nativeAdMap = getNativeAdMapByAdId(adId);
        if (nativeAdMap != null) {
            recordEvent(nativeAdMap.get(uniqueId));
        } else {
            recordShowStartEvent(adId);
        }
    }

    /**
     * Check whether the device is login magic community, false is not login, true is login
     * community.
     */
    @JavascriptInterface
    public boolean checkCommunityLogin() {
        // Always reports not logged in.
        return false;
    }

    /**
     * The method of login magic community.
     */
    @JavascriptInterface
    public void loginCommunity() {
        // Only validates the page URL and logs on rejection.
        if (!checkUrl()) {
            HwLog.error(TAG, "loginCommunity() fail : " + CHILD_FLAG);
            return;
        }
    }

    /**
     * Only validates the page URL and logs on rejection.
     */
    @JavascriptInterface
    public void addPinShortcut() {
        if (!checkUrl()) {
            HwLog.error(TAG, "addPinShortcut !checkUrl ");
            return;
        }
    }

    /**
     * data must be a JSON object; each key becomes a string entry, and "action" is set to eventId
     * last, overriding any "action" key in data.
     */
    @JavascriptInterface
    public void reportData(String eventId, String data) {
        if (!checkUrl()) {
            return;
        }
        LinkedHashMap<String, String> clickInfo = buildReportInfo(data);
        if (clickInfo != null) {
            clickInfo.put("action", eventId);
            ClickPathUtils.getInstance().clickPath(clickInfo);
        } else {
            HwLog.warn(TAG, "reportData Info is null.");
        }
    }

    /**
     * get PPS Advertisement info
     */
    @JavascriptInterface
    public void getPpsAdvertisementInfo(String adId) {
        // Always forces a fresh load of one ad, so cached results are not replayed.
        if (!checkUrl()) {
            return;
        }
        if (mIsLoadPpsResource) {
            loadPpsAd(mActivity, adId, true, DEFAULT_VALUE);
        }
    }

    /**
     * get PPS Advertisement info
     */
    @JavascriptInterface
    public void getPpsAdvertisementInfo(String adId, boolean forceRefresh) {
        // With forceRefresh false, loadPpsAd answers from the cache when it holds data for adId.
        if (!checkUrl()) {
            return;
        }
        if (mIsLoadPpsResource) {
            loadPpsAd(mActivity, adId, forceRefresh, DEFAULT_VALUE);
        }
    }

    /**
     * get PPS Advertisement info
     */
    @JavascriptInterface
    public void getPpsAdvertisementInfos(String adId, boolean forceRefresh, int adNum) {
        // adNum above 1 selects the batch request and the notifyAdResults callback; 1 or less
        // loads a single ad.
        if (!checkUrl()) {
            return;
        }
        if (mIsLoadPpsResource) {
            loadPpsAd(mActivity, adId, forceRefresh, adNum);
        }
    }

    /**
     * report data
     */
    @JavascriptInterface
    public void reportData(String data) {
        // Same parsing as the two-argument form but adds no "action" entry.
        if (!checkUrl()) {
            return;
        }
        LinkedHashMap<String, String> clickInfo = buildReportInfo(data);
        if (clickInfo != null) {
            ClickPathUtils.getInstance().clickPath(clickInfo);
        } else {
            HwLog.warn(TAG, "reportData Info is null.");
        }
    }

    /**
     * Forwards to the activity on the main thread; other host activities ignore it.
     */
    @JavascriptInterface
    public void clientShare() {
        if (!checkUrl()) {
            return;
        }
        HwLog.info(TAG, "clientShare ");
        if (mActivity instanceof WeatherWebViewActivity) {
            WeatherWebViewActivity weatherWebViewActivity = ((WeatherWebViewActivity) mActivity);
            BackgroundTaskUtils.postInMainThread(weatherWebViewActivity::clientShare);
        }
    }

    /**
     * Passes eventId to the activity's reportPageName on the main thread.
     */
    @JavascriptInterface
    public void reportPageName(String eventId) {
        if (!checkUrl()) {
            return;
        }
        HwLog.info(TAG, "reportPageName ");
        if (mActivity instanceof WeatherWebViewActivity) {
            WeatherWebViewActivity weatherWebViewActivity = ((WeatherWebViewActivity) mActivity);
            BackgroundTaskUtils.postInMainThread(() -> weatherWebViewActivity.reportPageName(eventId));
        }
    }

    /**
     * An empty shareJson is dropped before reaching the activity.
     */
    @JavascriptInterface
    public void shareData(String shareJson) {
        if (!checkUrl()) {
            return;
        }
        if (TextUtils.isEmpty(shareJson)) {
            HwLog.warn(TAG, "shareData shareJson is null");
            return;
        }
        if (mActivity instanceof WeatherWebViewActivity) {
            WeatherWebViewActivity weatherWebViewActivity = ((WeatherWebViewActivity) mActivity);
            BackgroundTaskUtils.postInMainThread(() -> weatherWebViewActivity.setShareConfing(shareJson));
        }
    }

    /**
     * Returns the device id from MobileInfoHelper, or CHILD_FLAG when the URL is rejected.
     */
    @JavascriptInterface
    public String getIdentity() {
        if (!checkUrl()) {
            return CHILD_FLAG;
        }
        HwLog.info(TAG, "getIdentity");
        return MobileInfoHelper.fetchDeviceID();
    }

    /**
     * The activity is checked first because PpsNativeAdHelper needs it as a context.
     */
    @JavascriptInterface
    public boolean getPpsAdConfigStatus() {
        if (mActivity == null) {
            return false;
        }
        if (!checkUrl()) {
            return false;
        }
        return PpsNativeAdHelper.getPpsAdConfigStatus(mActivity);
    }

    /**
     * Returns a JSON object of app and device values; on a JSONException the keys filled before it
     * are still returned.
     */
    @JavascriptInterface
    public String getParams() {
        if (mActivity == null || !checkUrl()) {
            return "";
        }
        HwLog.info(TAG, "getParams");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appPackageName", mActivity.getPackageName());
            jsonObject.put("versionCode", MobileInfoHelper.getVersionCode());
            jsonObject.put("versionName", Utils.getVersionName(mActivity));
            jsonObject.put("requestId", MobileInfoHelper.generateUUID());
            // dataSource comes from shared preferences key "vendor_id", defaulting to "JV" when
            // unset.
            String dataSource = Settings.getStringFromSharedPrefs(mActivity, "vendor_id", "JV");
            jsonObject.put("dataSource", dataSource);
            String deviceId = MobileInfoHelper.fetchDeviceID();
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("deviceModel", Build.MODEL);
            jsonObject.put("lang", LanguageUtils.getLanguageCountryCode());
            // This MobileInfoHelper is the one in the aar.utils package, distinct from the
            // imported aarnoad one used elsewhere.
            jsonObject.put("oaid", com.huawei.android.totemweather.aar.utils.MobileInfoHelper.getOaid(mActivity));
        } catch (JSONException e) {
            HwLog.error(TAG, "getParams JSONException");
        }
        return jsonObject.toString();
    }

    /**
     * Returns a JSON object of locale, device and app values; xid is a newly generated UUID on
     * every call.
     */
    @JavascriptInterface
    public String getAppParams() {
        if (mActivity == null || !checkUrl()) {
            return "";
        }
        HwLog.info(TAG, "getAppParams");
        JSONObject jsonObject = new JSONObject();
        try {
            String packageName = mActivity.getPackageName();
            jsonObject.put("systemLocale", LanguageUtils.getCurrentLanguage());
            jsonObject.put("systemRegion", LanguageUtils.getCurrentCountry());
            jsonObject.put("xid", MobileInfoHelper.generateUUID());
            jsonObject.put("from", MobileInfoHelper.getCurrentDevice());
            jsonObject.put("cpCode", "10001");
            jsonObject.put("packageName", packageName);
            jsonObject.put("version", MobileInfoHelper.getVersionCode());
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("emui_ver", MagicSdkUtil.getMagicVersion());
            jsonObject.put("tz", Utils.getCurrentTimeZone());
            jsonObject.put("udid", MobileInfoHelper.getUDID());
        } catch (JSONException e) {
            HwLog.error(TAG, "getAppParams JSONException e:" + HwLog.printException(e));
        }
        return jsonObject.toString();
    }

    /**
     * Hands the raw args string to the activity on the main thread.
     */
    @JavascriptInterface
    public void getShareResources(String args) {
        if (!checkUrl()) {
            return;
        }
        if (mActivity instanceof WeatherWebViewActivity) {
            WeatherWebViewActivity weatherWebViewActivity = ((WeatherWebViewActivity) mActivity);
            BackgroundTaskUtils.postInMainThread(() -> weatherWebViewActivity.setShareData(args));
        }
    }

    /**
     * Always returns an empty string.
     */
    @JavascriptInterface
    public String getAvatarUri() {
        return "";
    }

    /**
     * Only logs the requested colour, on the main thread.
     */
    @JavascriptInterface
    public void setStatusContentColor(boolean isWhite) {
        if (!checkUrl()) {
            return;
        }
        BackgroundTaskUtils.postInMainThread(
                () -> HwLog.info(TAG, "setStatusContentColor isWhite:" + isWhite));
    }

    /**
     * Returns {"dp":d,"pixel":p}; when the navigation bar is hidden dp is 0 while pixel keeps the
     * measured value, e.g. a hidden 126-pixel bar gives {"dp":0,"pixel":126}.
     */
    @JavascriptInterface
    public String getNavitionHeight() {
        if (!checkUrl()) {
            HwLog.error(TAG, "getNavitionHeight !checkUrl ");
            return "";
        }
        int navHeightPixel = Utils.getNavitionHeight();
        int navHeight = Utils.isHideNavigationBar() ? 0 : DensityUtil.px2dip(navHeightPixel);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dp", navHeight);
            jsonObject.put("pixel", navHeightPixel);
        } catch (JSONException e) {
            HwLog.error(TAG, "getNavitionHeight JSONException");
        }
        return jsonObject.toString();
    }

    /**
     * Returns {"dp":d,"pixel":p} for the status bar, or an empty string without an activity or
     * with a rejected URL.
     */
    @JavascriptInterface
    public String getStatusHeight() {
        HwLog.info(TAG, "getStatusHeight is called");
        if (mActivity == null || !checkUrl()) {
            return "";
        }
        int statusHeightPixel;
        int[] coordinate = new int[2];
        // The decor view's screen position tells whether this window sits away from the top-left
        // corner.
        mActivity.getWindow().getDecorView().getLocationOnScreen(coordinate);
        int offsetSpaceX = coordinate[0];
        int offsetSpaceY = coordinate[1];
        // In multi-window or split mode, a window with a positive x or y offset, such as a lower
        // split pane, does not touch the status bar, so its height is reported as 0.
        if (ScreenUtil.isInMultiWindowOrSplit(mActivity)
                && (offsetSpaceX > 0 || offsetSpaceY > 0)) {
            statusHeightPixel = 0;
        } else {
            statusHeightPixel = Utils.getStatusBarHeight(mActivity);
        }
        int statusHeight = DensityUtil.px2dip(statusHeightPixel);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dp", statusHeight);
            jsonObject.put("pixel", statusHeightPixel);
        } catch (JSONException e) {
            HwLog.error(TAG, "getStatusHeight JSONException");
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getBackgroundMode() {
        if (!checkUrl()) {
            return "";
        }
        // Night mode maps to "black", otherwise "white".
        String backgroundMode = Utils.isNightMode(ContextHelper.getSafeContext()) ? "black" : "white";
        HwLog.info(TAG, "getBackgroundMode: " + backgroundMode);
        return backgroundMode;
    }

    /**
     * Reads the string at key_bundle_beauty_item_data from the intentBundleData bundle of the
     * launching intent; Bundle.getString returns null when that key is absent.
     */
    @JavascriptInterface
    public String getWeatherBeautyInfo() {
        if (!checkUrl()) {
            HwLog.error(TAG, "getWeatherBeautyInfo !checkUrl ");
            return "";
        }
        if (mActivity == null) {
            HwLog.info(TAG, "getWeatherBeautyInfo Activity is null.");
            return "";
        }
        Intent intent = mActivity.getIntent();
        if (intent == null) {
            HwLog.info(TAG, "getWeatherBeautyInfo intent is null.");
            return "";
        }
        Bundle bundle = intent.getBundleExtra("intentBundleData");
        if (bundle == null) {
            HwLog.info(TAG, "getWeatherBeautyInfo bundleExtra is null.");
            return "";
        }
        return bundle.getString("key_bundle_beauty_item_data");
    }

    @JavascriptInterface
    public String getNetworkInfo() {
        if (!checkUrl()) {
            return "";
        }
        // Delegates the whole result to NetUtil using the activity as context.
        return NetUtil.getNetworkInfo(mActivity);
    }

    /**
     * Fixed value returned without a URL check.
     */
    @JavascriptInterface
    public String getDisplayName() {
        return "u_magic_aar";
    }

    @JavascriptInterface
    public void goBack() {
        // Navigation is forwarded to the activity's goBack on the main thread.
        HwLog.info(TAG, "goBack is called");
        if (!checkUrl()) {
            return;
        }
        if (mActivity instanceof WeatherWebViewActivity) {
            WeatherWebViewActivity weatherWebViewActivity = ((WeatherWebViewActivity) mActivity);
            BackgroundTaskUtils.postInMainThread(weatherWebViewActivity::goBack);
        }
    }

    /**
     * Opens a URL in a new screen, not in this WebView: deep links go to Utils.startActivityByUri,
     * others to a new WeatherWebViewActivity.
     */
    @JavascriptInterface
    public void loadUrl(String url) {
        if (mActivity == null || !checkUrl()) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // Network URLs must pass Utils.isSafeUrl; URLs that URLUtil does not count as network
            // URLs are let through, and anything else is ignored without logging.
            if (Utils.isSafeUrl(url, array) || !URLUtil.isNetworkUrl(url)) {
                if (Utils.isDeepLinkUrl(url)) {
                    Utils.startActivityByUri(mActivity, url);
                } else {
                    Utils.startWeatherWebViewActivity(mActivity, url, true);
                }
            }
        }
    }

    /**
     * Only validates the page URL.
     */
    @JavascriptInterface
    public void viewTimeEvent(String eventId) {
        if (!checkUrl()) {
            return;
        }
        // do nothing
    }

    /**
     * Called by the host, not the page: asks the page's own onBackPressed script function to
     * handle the back key.
     */
    public void onBackPressed() {
        String javascriptStr = "javascript:onBackPressed();";
        evaluateJavascript(javascriptStr);
    }

    /**
     * Central path for every script callback; nothing runs when the host is not a
     * WeatherWebViewActivity, which includes after destroy set mActivity to null.
     */
    private void evaluateJavascript(String javascriptStr) {
        if (TextUtils.isEmpty(javascriptStr)) {
            HwLog.info(TAG, "evaluateJavascript script is empty");
            return;
        }

        if (mActivity instanceof WeatherWebViewActivity) {
            // Skips finishing or destroyed activities, whose WebView should no longer run script.
            if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                // WebView.evaluateJavascript must run on the UI thread, while ad and download
                // callbacks and bridge calls may arrive on other threads.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked inside the task because destroy may clear mWebView between
                        // posting and running.
                        if (mWebView != null) {
                            mWebView.evaluateJavascript(javascriptStr, null);
                        }
                    }
                });
            } else {
                HwLog.info(TAG, "activity isFinishing or isDestroyed");
            }
        }
    }

    /**
     * Until this is called checkUrl passes every call and no script callback reaches the page.
     */
    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    /**
     * Loads adNum ads for adId and reports them to the page; isBackground carries the caller's
     * forceRefresh flag.
     */
    private void loadPpsAd(final Context context, String adId, boolean isBackground, int adNum) {
        // The id is encoded for JavaScript because it is later inserted into callback script text,
        // and the encoded form is also the cache and map key.
        String encodedAdId = EncodeUtil.encodeForJavaScript(adId);
        if (TextUtils.isEmpty(encodedAdId) || context == null) {
            HwLog.info(TAG, "loadPpsAd adId is empty or content is null");
            return;
        }
        final String fullAdId = encodedAdId;
        final int requestNum = adNum;
        // The cache is consulted only when not forcing a refresh; on a hit the page is answered
        // right away and no request is made.
        String content = getCacheRequestResult(encodedAdId, requestNum);
        if (!isBackground && content != null) {
            notifyApplicationInfo(content, requestNum);
            return;
        }
        final long startTime = System.currentTimeMillis();
        // Shared between the callbacks of this one request: per-ad callbacks fill both
        // collections, and onAdLoaded publishes them.
        final LinkedHashMap<String, NativeAd> nativeAdUniqueIds = new LinkedHashMap<>();
        final JSONArray jsonArray = new JSONArray();
        NativeAdLoader.Builder builder =
                new NativeAdLoader.Builder(context, fullAdId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Runs once per returned ad, appending its JSON to jsonArray before onAdLoaded
                // fires.
                setNativeAdData(nativeAd, fullAdId, nativeAdUniqueIds, jsonArray, requestNum);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                setAdLoadedInfo(startTime, fullAdId, jsonArray, requestNum, nativeAdUniqueIds);
            }

            @Override
            public void onAdFailed(int errorCode) {
                HwLog.info(TAG, "fail to load ad, errorCode is:" + errorCode);
                setLoadAdFailedInfo(startTime, fullAdId, errorCode, requestNum);
            }
        });
        NativeAdLoader nativeAdLoader = builder.build();
        // Personalised ads are requested only when a perAdImpl is set and reports open; the flag
        // is 0 for personalised and 1 otherwise.
        boolean isPersonalize = WeatherComponentsSdk.getInstances().perAdImpl != null
                && WeatherComponentsSdk.getInstances().perAdImpl.isOpen();
        HwLog.info(TAG, "personalizeSwitch = " + isPersonalize);
        AdParam adParam;
        final AdParam.Builder adParamBuilder = new AdParam.Builder();
        if (isPersonalize) {
            adParamBuilder.setThirdNonPersonalizedAd(0);
        } else {
            adParamBuilder.setThirdNonPersonalizedAd(1);
        }
        // More than one ad uses the batch loader with the count; otherwise a single ad is
        // requested.
        if (requestNum > 1) {
            adParam = adParamBuilder.build();
            nativeAdLoader.loadAds(adParam, requestNum);
        } else {
            adParam = adParamBuilder.build();
            nativeAdLoader.loadAd(adParam);
        }
    }

    /**
     * Success path: sends the collected ad data to the page, then caches the JSON and unique-id
     * map under fullAdId for replay and later download and event calls.
     */
    private void setAdLoadedInfo(long startTime, String fullAdId, JSONArray jsonArray,
            int requestNum, LinkedHashMap<String, NativeAd> nativeAdUniqueIds) {
        if (jsonArray == null) {
            return;
        }
        if (requestNum > 1) {
            notifyApplicationInfo(jsonArray.toString(), requestNum);
        } else {
            // A single-ad request gets the first ad object rather than the array, with an empty
            // object standing in when none was collected.
            JSONObject jsonObject = getJSONObject(jsonArray);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            notifyApplicationInfo(jsonObject.toString(), DEFAULT_VALUE);
        }
        // The cache is written after notifying, so the page may call back by unique id while these
        // maps still hold older entries.
        mNativeAds.put(fullAdId, nativeAdUniqueIds);
        mJsonCacheArray.put(fullAdId, jsonArray);
    }

    /**
     * Failure path: drops any cached JSON for this ad id so a later non-forced request fetches
     * again, then tells the page which id failed.
     */
    private void setLoadAdFailedInfo(long startTime, String fullAdId, int errorCode, int requestNum) {
        if ((mJsonCacheArray != null) && (mJsonCacheArray.size() > 0)) {
            mJsonCacheArray.remove(fullAdId);
        }
        // The page receives [{"adId":id}] for batch requests and {"adId":id} for single requests,
        // matching the shapes of the success callbacks.
        if (requestNum > 1) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = getAdIdJsonObject(fullAdId);
            jsonArray.put(jsonObject);
            notifyApplicationInfo(jsonArray.toString(), requestNum);
        } else {
            JSONObject jsonObject = getAdIdJsonObject(fullAdId);
            notifyApplicationInfo(jsonObject.toString(), requestNum);
        }
    }

    /**
     * Counts above 1 call notifyAdResults, others notifyAdResult; content is inserted as the
     * script argument, so it must already be valid JSON text.
     */
    private void notifyApplicationInfo(String content, int requestNum) {
        if (requestNum > 1) {
            String javascriptStr = "javascript:notifyAdResults(" + content + ")";
            evaluateJavascript(javascriptStr);
        } else {
            String javascriptStr = "javascript:notifyAdResult(" + content + ")";
            evaluateJavascript(javascriptStr);
        }
    }

    /**
     * Ads arriving as null add nothing; otherwise the ad's JSON is appended in arrival order.
     */
    private void setNativeAdData(NativeAd nativeAd, String fullAdId, LinkedHashMap<String, NativeAd> nativeAdUniqueIds,
                                 JSONArray jsonArray, int requestNum) {
        if (nativeAd == null) {
            return;
        }
        JSONObject jsonObject = getNativeAdData(nativeAd, fullAdId, nativeAdUniqueIds, requestNum);
        jsonArray.put(jsonObject);
    }

    /**
     * Returns null when nothing is cached for adId; for batch requests the whole cached array as
     * text, otherwise the first ad object's text, or null if the first entry is not an object.
     */
    private String getCacheRequestResult(String adId, int requestNum) {
        String content = null;
        if ((mJsonCacheArray != null) && (mJsonCacheArray.size() != 0)) {
            JSONArray jsonArray = mJsonCacheArray.get(adId);
            if (jsonArray == null) {
                HwLog.info(TAG, "getCacheRequestResult jsonArray is null");
                return content;
            }

            if (requestNum > 1) {
                content = jsonArray.toString();
            } else {
                JSONObject jsonObject = getJSONObject(jsonArray);
                if (jsonObject != null) {
                    content = jsonObject.toString();
                }
            }
        }
        return content;
    }

    /**
     * Builds the page-facing JSON for one ad and records the ad in the lookup maps as a side
     * effect.
     */
    private JSONObject getNativeAdData(NativeAd nativeAd, String fullAdId,
                                       LinkedHashMap<String, NativeAd> nativeAdUniqueIds, int requestNum) {
        JSONObject adData = new JSONObject();
        String fullUniqueId;
        if (nativeAdUniqueIds == null || mNativeAdMaps == null || nativeAd == null) {
            return adData;
        }
        fullUniqueId = nativeAd.getUniqueId();
        // Only one-ad requests update mNativeAdMaps, so the one-argument event methods see the
        // newest single-loaded ad per ad id.
        if (requestNum == DEFAULT_VALUE) {
            mNativeAdMaps.put(fullAdId, nativeAd);
        }
        // Every ad is keyed by its unique id, so a batch of three ads gives three entries the page
        // can address individually.
        nativeAdUniqueIds.put(fullUniqueId, nativeAd);
        try {
            adData.put("adId", fullAdId);
            adData.put("creativeType", nativeAd.getCreativeType());
            adData.put("uniqueId", fullUniqueId);
            adData.put("adSource", nativeAd.getAdSource());
            adData.put("adSign", nativeAd.getAdSign());
            adData.put("description", nativeAd.getDescription());
            adData.put("title", nativeAd.getTitle());
            Image icon = nativeAd.getIcon();
            Uri iconUri = null;
            if (icon != null) {
                iconUri = icon.getUri();
            }
            // A missing icon or icon URI becomes an empty string.
            adData.put("icon", getUrlByUri(iconUri));
            List<Image> images = nativeAd.getImages();
            JSONArray imageArr = new JSONArray();
            if (images != null && images.size() > 0) {
                for (Image image : images) {
                    JSONObject imageOb = new JSONObject();
                    imageOb.put("width", image.getWidth());
                    imageOb.put("height", image.getHeight());
                    imageOb.put("scale", image.getScale());
                    imageOb.put("path", getUrlByUri(image.getUri()));
                    imageArr.put(imageOb);
                }
            }
            // images is stored as a JSON string inside the object, not as a nested array, so the
            // page must parse it again.
            adData.put("images", imageArr.toString());
        } catch (JSONException e) {
            HwLog.error(TAG, " loadPpsAd JSONException");
        }
        return adData;
    }

    private String getUrlByUri(Uri data) {
        if (data == null || data.getHost() == null || data.getAuthority() == null) {
            return "";
        }
        return data.getScheme() + ":" + data.getSchemeSpecificPart();
    }

    private void triggerClick(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        // An impression is recorded before every click, so a click reported without a prior
        // show-start still counts as shown.
        nativeAd.recordImpressionEvent(null);
        nativeAd.triggerClick(null);
    }

    private void recordEvent(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        // Show-start reporting also records the impression on the same ad.
        nativeAd.recordImpressionEvent(null);
        nativeAd.recordShowStartEvent(null);
    }

    private void onAdClose(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        // Closing needs the activity as context and is skipped without it.
        if (mActivity != null) {
            nativeAd.onAdClose(mActivity, null);
        }
    }

    /**
     * A JSONException on put is logged and the object returned without the key.
     */
    private JSONObject getAdIdJsonObject(String fullAdId) {
        JSONObject adIdJson = new JSONObject();
        try {
            adIdJson.put("adId", fullAdId);
        } catch (JSONException e) {
            HwLog.error(TAG, "JSONException, " + HwLog.printException(e));
        }
        return adIdJson;
    }

    /**
     * Builds notifyDownloadResult('adId', 'packageName', 'status', 'progress') with every argument
     * quoted as a string, including the numeric progress, e.g. progress 40 arrives as '40'.
     */
    private void notifyDownloadInfo(String adId, String packageName, String progressStatus, int progress) {
        String javascriptStr = "javascript:notifyDownloadResult('"
                + adId + "', '" + packageName + "', '" + progressStatus + "', '" + progress + "')";
        evaluateJavascript(javascriptStr);
    }

    /**
     * Null or empty input gives a new empty object; otherwise the first element if it is a JSON
     * object, or null if it is some other value.
     */
    private JSONObject getJSONObject(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return new JSONObject();
        }
        JSONObject jasOb = null;
        try {
            Object argObject = jsonArray.get(0);
            if (argObject instanceof JSONObject) {
                jasOb = (JSONObject) (jsonArray.get(0));
            }
        } catch (JSONException e) {
            jasOb = new JSONObject();
        }
        return jasOb;
    }

    /**
     * Returns null both when no ads have loaded at all and when this adId has no entry; callers
     * treat both the same.
     */
    private Map<String, NativeAd> getNativeAdMapByAdId(String adId) {
        if (mNativeAds == null || mNativeAds.size() <= 0)  {
            return null;
        }
        return mNativeAds.get(adId);
    }

    /**
     * Flattens a JSON object's top-level keys into strings, e.g. {"a":1,"b":true} becomes a="1",
     * b="true"; any JSONException returns null instead of a partial map.
     */
    private LinkedHashMap<String, String> buildReportInfo(String data) {
        LinkedHashMap<String, String> clickInfo = null;
        try {
            clickInfo = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> keyIt = jsonObject.keys();
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                String value = jsonObject.getString(key);
                clickInfo.put(key, value);
            }
        } catch (JSONException exception) {
            HwLog.error(TAG, "Build Report Info - JSONException");
            clickInfo = null;
        }
        return clickInfo;
    }

    /**
     * Returns RESULT_FAILED_CONTEXT_NULL when there is no activity, else null meaning no error.
     */
    private String getExceptionString() {
        if (mActivity == null) {
            HwLog.error(TAG, "Context is null");
            return RESULT_FAILED_CONTEXT_NULL;
        }
        return null;
    }

    /**
     * Without a WebView every call passes; with one, the current URL must be non-empty and either
     * pass Utils.isSafeUrl or not be a network URL per URLUtil.
     */
    private boolean checkUrl() {
        if (mWebView == null) {
            return true;
        }
        // The URL is read through SafeGetUrl rather than directly from the WebView, since bridge
        // calls run off the UI thread.
        SafeGetUrl getUrl = new SafeGetUrl(mWebView);
        String url = getUrl.getUrlMethod();
        boolean isSafe = !TextUtils.isEmpty(url) && (Utils.isSafeUrl(url, array) || !URLUtil.isNetworkUrl(url));
        if (isSafe) {
            return true;
        } else {
            HwLog.error(TAG, "checkUrl safeUrl false");
            return false;
        }
    }
}
