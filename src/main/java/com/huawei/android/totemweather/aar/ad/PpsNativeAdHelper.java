/*
 * Wraps the ads SDK's native-ad loader and adds static helpers around it. An instance is
 * configured first by one of the initNativeAd overloads, which keeps the context and builds a
 * loader; the loader's listeners store the loaded NativeAd and report to the
 * LoadAdvertisionCallBack and to the PpsResultCallback. loadPpsAd then sends the request.
 * mIsRequesting is set when a request goes out and cleared by the loaded or failed listener, so
 * overlapping loadPpsAd calls are dropped. Static helpers decide whether ads may be requested or
 * personalized, initialize the SDK until one attempt succeeds, and handle dislike, notice and sign
 * display for an ad that is already loaded.
 */
package com.huawei.android.totemweather.aar.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.WeatherComponentsSdk;
import com.huawei.android.totemweather.aar.ad.advertising.AdvertisingManager;
import com.huawei.android.totemweather.aar.ad.advertising.LoadAdvertisionCallBack;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aar.impl.PersonalizedAdInterface;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.CommonUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.nativead.DislikeAdReason;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeAppDownloadManager;

import java.util.List;

public class PpsNativeAdHelper {
    private static final String TAG = "PpsNativeAdHelper";
    private static final boolean IS_OPEN_PPS_SWITCH = true;

    /**
     * Values for the AdParam non-personalized flags: 0 is passed when the personalization switch
     * is on, 1 when it is off.
     */
    private static final int PERSONALIZE_AD = 0;
    private static final int NON_PERSONALIZE_AD = 1;
    private static final String HMS_VERSION_NAME = "com.huawei.hwid";
    /**
     * Minimum version code the package named by HMS_VERSION_NAME must have for
     * isSupportHwAdSettingPage to return true.
     */
    private static final int HMS_VERSION_CODE = 40000300;
    private static final int MEDIA_BRAND_TYPE_HUAWEI = 1;

    /**
     * Compared with NativeAd.getAdSign() in isShowSign.
     */
    public static final String SHOW_AD_SIGN = "2";

    public static final String PPS_AD_SHOW_SUCCESS = "success";

    public static final String PPS_AD_SHOW_SUCCESS_STATUS_CODE = "-1";

    public static final String PPS_AD_SHOW_FAILED = "failed";

    public static final String PPS_AD_FROM_PAGE_WEATHRE_HOME = "weather_home";

    public static final String PPS_AD_FROM_PAGE_H5 = "H5";

    /**
     * Returned by getAdsState, and compared with the stored settings value in
     * getPpsAdConfigStatus.
     */
    public static final int ALLOW_STATUS = 0;

    public static final int NOT_ALLOW_STATUS = 1;

    // pps 是否初始化成功
    private static boolean sIsSdkInitSuccess = false;

    private NativeAdLoader mNativeAdLoader;
    private NativeAd mNativeAd;
    private Context mContext;
    private PpsResultCallback mPpsResultCallback;
    /**
     * Set to true in loadPpsAd just before loadAd and reset by the loaded and failed listeners;
     * while it is true, loadPpsAd returns without requesting. destroy does not reset it.
     */
    private boolean mIsRequesting = false;
    /**
     * Only stored and returned in this class.
     */
    private String posCode;

    /**
     * All three flags come from the same switch. When it is on, every setter gets PERSONALIZE_AD;
     * when it is off, only setNonPersonalizedAd is called (with NON_PERSONALIZE_AD), and the HW
     * and third-party flags keep the builder's defaults.
     */
    public static void setAdType(AdParam.Builder builder) {
        PersonalizedAdInterface perAdImpl = WeatherComponentsSdk.getInstances().perAdImpl;
        boolean personalizeSwitch = false;
        // A missing perAdImpl counts as the switch being off.
        if (perAdImpl != null
                && WeatherComponentsSdk.getInstances().perAdImpl.isOpen()) {
            personalizeSwitch = true;
        }
        HwLog.info(TAG, "personalizeSwitch = " + personalizeSwitch);
        boolean isOpenAds = personalizeSwitch;
        boolean isOpenHwAds = personalizeSwitch;
        boolean isOpenOtherAds = personalizeSwitch;
        HwLog.info(TAG, "isOpenAds: " + isOpenAds + ", isOpenHwAds: " + isOpenHwAds + ", isOpenOtherAds: "
                + isOpenOtherAds);
        if (isOpenAds) {
            // 是否允许pps展示个性化广告
            builder.setNonPersonalizedAd(PERSONALIZE_AD);
            // 是否允许华为的广告服务个性化展示广告
            if (isOpenHwAds) {
                builder.setHwNonPersonalizedAd(PERSONALIZE_AD);
            } else {
                builder.setHwNonPersonalizedAd(NON_PERSONALIZE_AD);
            }
            // 是否允许第三方广告SDK个性化展示广告
            if (isOpenOtherAds) {
                builder.setThirdNonPersonalizedAd(PERSONALIZE_AD);
            } else {
                builder.setThirdNonPersonalizedAd(NON_PERSONALIZE_AD);
            }
        } else {
            builder.setNonPersonalizedAd(NON_PERSONALIZE_AD);
        }
    }

    private void initNativeAd(final Context context, String adId, final AdvertisingBean bean,
                              final LoadAdvertisionCallBack callBack, final int position) {
        // mContext is assigned before the null check, so a null context clears the old one and
        // later loadPpsAd calls return early. An empty adId returns without replacing
        // mNativeAdLoader.
        mContext = context;
        if (context == null || TextUtils.isEmpty(adId)) {
            return;
        }
        long startTime = System.currentTimeMillis();

        // SDK init runs before the loader is built; initPps does nothing once a previous init has
        // succeeded.
        initPps(ContextHelper.getSafeContext());

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, adId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                HwLog.info(TAG, "initNativeAd get native ad success");
                mIsRequesting = false;
                mNativeAd = nativeAd;
                // mPpsResultCallback is whatever the latest loadPpsAd received; loadPPSInfo passes
                // null, so in that path only callBack learns of the result.
                if (mPpsResultCallback != null) {
                    mPpsResultCallback.success();
                    mPpsResultCallback.finish();
                }
                if (callBack != null) {
                    // position is passed back unchanged so the caller can match the result to the
                    // slot it asked for.
                    callBack.loadAdvertisingSuccess(AdvertisingManager.ppsToAdvertisingBean(bean, nativeAd),
                            position);
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // Call back when a native ad fails to be loaded.
                mIsRequesting = false;
                // A failed load calls only finish, never success; loadNextAdvertising lets the
                // caller move on to the next ad source for the same position.
                if (mPpsResultCallback != null) {
                    mPpsResultCallback.finish();
                }
                if (callBack != null) {
                    callBack.loadNextAdvertising(position);
                }
                HwLog.info(TAG, "initNativeAd fail to load ad errorCode is " + errorCode);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // mContext can be null here if destroy ran after this listener was registered.
                if (mContext == null) {
                    return;
                }
                // Only a toast is shown when offline; the click itself is still left to the SDK.
                if (!NetUtil.isNetworkAvaialble(mContext)) {
                    Utils.showToast(mContext, Utils.getString(R.string.no_network_tip_toast), Toast.LENGTH_SHORT);
                }
            }
        });

        NativeAdConfiguration.Builder configBuilder = new NativeAdConfiguration.Builder();
        // Custom dislike is always requested. The choices position is set outside China, or when
        // Utils.isLandCapable is true.
        configBuilder.setRequestCustomDislikeThisAd(true);
        if (!MobileInfoHelper.isChina() || Utils.isLandCapable(mContext)) {
            configBuilder.setChoicesPosition(4);
        }

        builder.setNativeAdOptions(configBuilder.build());

        mNativeAdLoader = builder.build();

    }

    private void initNativeAd(final Context context, String adId, final DataSource dataSource,
                              final AdvertisingBean bean, final LoadAdvertisionCallBack callBack, final int position) {
        // Same flow as the overload above, except that the DataSource also goes into
        // ppsToAdvertisingBean and clicks on the landing page are reported.
        mContext = context;
        if (context == null || TextUtils.isEmpty(adId)) {
            return;
        }
        long startTime = System.currentTimeMillis();

        initPps(ContextHelper.getSafeContext());

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, adId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                HwLog.info(TAG, "initNativeAd get native ad success");
                mIsRequesting = false;
                mNativeAd = nativeAd;
                if (mPpsResultCallback != null) {
                    mPpsResultCallback.success();
                    mPpsResultCallback.finish();
                }
                if (callBack != null) {
                    callBack.loadAdvertisingSuccess(
                            AdvertisingManager.ppsToAdvertisingBean(dataSource, bean, nativeAd), position);
                }

            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // Call back when a native ad fails to be loaded.
                mIsRequesting = false;
                if (mPpsResultCallback != null) {
                    mPpsResultCallback.finish();
                }
                if (callBack != null) {
                    callBack.loadNextAdvertising(position);
                }
                HwLog.info(TAG, "initNativeAd fail to load ad errorCode is " + errorCode);

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (mContext == null) {
                    return;
                }
                if (!NetUtil.isNetworkAvaialble(mContext)) {
                    Utils.showToast(mContext, Utils.getString(R.string.no_network_tip_toast), Toast.LENGTH_SHORT);
                }
                // Reported only for beans whose page name is "page_landing_page"; uniqueId and
                // title stay empty if no ad has been stored yet.
                if (bean != null && TextUtils.equals(bean.getPageName(), "page_landing_page")) {
                    String uniqueId = "";
                    String title = "";
                    if (mNativeAd != null) {
                        uniqueId = mNativeAd.getUniqueId();
                        title = mNativeAd.getTitle();
                    }
                    ReportHelper.getInstance().reportLandingPagePPSClick(bean.getEntryType(), adId, uniqueId, title,
                            bean.getPosition());
                }
            }
        });

        NativeAdConfiguration.Builder configBuilder = new NativeAdConfiguration.Builder();
        configBuilder.setRequestCustomDislikeThisAd(true);
        if (!MobileInfoHelper.isChina() || Utils.isLandCapable(mContext)) {
            configBuilder.setChoicesPosition(4);
        }

        builder.setNativeAdOptions(configBuilder.build());

        mNativeAdLoader = builder.build();

    }

    public void initNativeAd(Context context, String adId) {
        // No bean or callback is given, so the load result reaches the caller only through the
        // PpsResultCallback passed to loadPpsAd; position is never read in this path.
        initNativeAd(context, adId, null, null, -2);
    }

    private static void showWhyThisAdPage(NativeAd nativeAd, Context context, View view) {
        // A null ad is ignored; otherwise the SDK opens its page explaining why the ad is shown.
        if (nativeAd != null) {
            nativeAd.gotoWhyThisAdPage(context);
        }
    }

    public static void clickPpsCloseBtn(Context context, NativeAd nativeAd) {
        // Dislikes the ad without giving a reason.
        if (nativeAd != null) {
            HwLog.info(TAG, "close pps ad");
            nativeAd.dislikeAd(null);
        }
    }

    public static void clickPpsCloseBtnToDislikeReason(NativeAd nativeAd, String dislikeReason) {
        if (nativeAd != null) {
            // An empty reason falls back to the plain dislike. Otherwise the reason must match a
            // DislikeAdReason description exactly; if nothing matches, or the ad offers no
            // reasons, nothing happens.
            if (TextUtils.isEmpty(dislikeReason)) {
                HwLog.warn(TAG, "close pps dislike reason is empty.");
                clickPpsCloseBtn(null, nativeAd);
                return;
            }
            HwLog.info(TAG, "close pps ad to dislike reason");
            List<DislikeAdReason> dislikeAdReasons = nativeAd.getDislikeAdReasons();
            if (ArrayUtils.isEmpty(dislikeAdReasons)) {
                return;
            }
            for (DislikeAdReason dislikeAdReason : dislikeAdReasons) {
                if (TextUtils.equals(dislikeAdReason.getDescription(), dislikeReason)) {
                    nativeAd.dislikeAd(dislikeAdReason);
                    return;
                }
            }
        }
    }

    public static int getAdsState(Context context) {
        // ALLOW_STATUS only for a non-null context with the personalization switch open; this is
        // the same condition setAdType uses.
        if (context == null) {
            return NOT_ALLOW_STATUS;
        }
        int state = ALLOW_STATUS;
        boolean personalizeSwitch = false;
        if (WeatherComponentsSdk.getInstances().perAdImpl != null
                && WeatherComponentsSdk.getInstances().perAdImpl.isOpen()) {
            personalizeSwitch = true;
        }
        HwLog.info(TAG, "personalizeSwitch = " + personalizeSwitch);
        if (!personalizeSwitch) {
            state = NOT_ALLOW_STATUS;
        }
        return state;
    }

    public static boolean getPpsAdConfigStatus(Context context) {
        if (context == null) {
            return false;
        }
        boolean isOverseaAreaPpsOpen = false;
        // True only when the stored value equals ALLOW_STATUS and isSupportPps holds; any other
        // stored value gives false.
        int ppsAdStatusFromSetDb = Settings.getChinaPpsAdStatusFromSetDb(context);
        HwLog.info(TAG, "getPpsAdInfo status " + ppsAdStatusFromSetDb);
        if (ppsAdStatusFromSetDb != ALLOW_STATUS || !isSupportPps()) {
            isOverseaAreaPpsOpen = false;
        } else {
            isOverseaAreaPpsOpen = true;
        }
        return isOverseaAreaPpsOpen;
    }

    public static void initPps(Context context) {
        // The checks run in order: null context, already initialized, config status (read through
        // the safe context, not the argument), then version support. A thrown exception leaves the
        // flag false, so a later call tries again.
        if (context == null) {
            return;
        }
        if (sIsSdkInitSuccess) {
            return;
        }
        if (!getPpsAdConfigStatus(ContextHelper.getSafeContext())) {
            HwLog.info(TAG, "pps ad config status, return");
            return;
        }
        if (!isSupportPps()) {
            return;
        }
        try {
            HwAds.init(context);
            HwAds.setBrand(MEDIA_BRAND_TYPE_HUAWEI);
            sIsSdkInitSuccess = true;
        } catch (Exception e) {
            sIsSdkInitSuccess = false;
            HwLog.error(TAG, "pps initError" + e.getMessage());
        }
    }

    public static boolean isShowSign(NativeAd nativeAd) {
        // True only when the ad sign is exactly "2".
        if (nativeAd == null) {
            return false;
        }
        if (SHOW_AD_SIGN.equals(nativeAd.getAdSign())) {
            return true;
        }
        return false;
    }

    /**
     * 用于校验pps广告是否在当前手机可以调起华为广告设置中心
     *
     * @param context 上下文
     * @return 是否可以调起华为广告设置中心
     */
    public static boolean isSupportHwAdSettingPage(Context context) {
        if (context == null) {
            return false;
        }
        // Only the version code is read from the PackageInfo; a null PackageInfo counts as version
        // 0.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            // 只校验版本号
            PackageInfo packageInfo = packageManager.getPackageInfo(HMS_VERSION_NAME, PackageManager.GET_CONFIGURATIONS);
            int versionCode = 0;
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
            HwLog.info(TAG, "versionNumber " + versionCode);
            // For example, an installed version code of 40000299 gives false and 40000300 gives
            // true.
            if (versionCode >= HMS_VERSION_CODE) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not installed, or the lookup throws a RuntimeException, the result
            // is false.
            HwLog.error(TAG, "getTargetApkInfo failed due to name not found");
        } catch (RuntimeException e) {
            HwLog.error(TAG, "getTargetApkInfo RuntimeException");
        }
        return false;
    }

    public static boolean isSupportPps() {
        // 当前仅针对中国区版本支持pps
        return CommonUtils.isZhrCNVersion();
    }

    public static void setPpsNoticeJump(final NativeAd nativeAd, final ImageView imageView, final Context context) {
        // The notice icon is shown and made clickable only in China when isLandCapable holds;
        // otherwise it is hidden. A click opens the why-this-ad page for the given ad.
        if (MobileInfoHelper.isChina() && Utils.isLandCapable(ContextHelper.getSafeContext())) {
            ViewUtils.setVisibility(imageView, true);
            if (imageView != null) {
                imageView.setOnClickListener(v -> showWhyThisAdPage(nativeAd, context, v));
            }
        } else {
            ViewUtils.setVisibility(imageView, false);
        }
    }

    public void loadPPSInfo(Context context, AdvertisingBean bean, String adId, LoadAdvertisionCallBack callBack,
                            int position) {
        // Builds the loader and then requests at once with no PpsResultCallback. If loadPpsAd
        // returns early (no context, offline, already requesting, or not the zh-CN version),
        // callBack receives neither success nor failure.
        initNativeAd(context, adId, bean, callBack, position);
        loadPpsAd(null);
    }

    public void loadPPSInfo(Context context, DataSource dataSource, AdvertisingBean bean, String adId,
                            LoadAdvertisionCallBack callBack, int position) {
        initNativeAd(context, adId, dataSource, bean, callBack, position);
        loadPpsAd(null);
    }

    public void destroy() {
        // The loader and mIsRequesting are kept, but with mContext null, loadPpsAd returns early
        // until initNativeAd runs again.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = null;
        mContext = null;
        mPpsResultCallback = null;
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public String getPosCode() {
        return posCode;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public boolean isRequesting() {
        return mIsRequesting;
    }

    public void loadPpsAd(PpsResultCallback ppsResultCallback) {
        // Each guard returns without calling ppsResultCallback. The callback is stored only when a
        // request is actually sent, and then replaces the previous one.
        if (mContext == null) {
            HwLog.info(TAG, "loadPpsAd context is null");
            return;
        }
        if (!NetUtil.isNetworkAvaialble(mContext)) {
            HwLog.info(TAG, "loadPpsAd Network is not unavailable");
            return;
        }
        if (mIsRequesting) {
            HwLog.info(TAG, "loadPpsAd is Requesting data");
            return;
        }
        if (!CommonUtils.isZhrCNVersion()) {
            return;
        }

        // 当原生广告实例可用时，调用loadAd方法请求原生广告
        if (mNativeAdLoader != null) {
            // Ad-type flags are rebuilt on every request, so a change to the personalization
            // switch applies to the next load.
            HwLog.info(TAG, "start load ad");
            mIsRequesting = true;
            mPpsResultCallback = ppsResultCallback;
            AdParam.Builder builder = new AdParam.Builder();
            setAdType(builder);
            AdParam adParam = builder.build();
            // 请求原生广告，设置广告请求对象
            mNativeAdLoader.loadAd(adParam);
        }
    }

    /**
     * A click records an impression, triggers the ad click and starts the app download. It uses
     * the safe application context rather than the view's, and does nothing without an ad.
     */
    public static class PpsOnClickListener implements View.OnClickListener {

        NativeAd mNativeAd;
        AdvertisingBean mAdBean;
        String mAdId;

        public PpsOnClickListener(NativeAd mNativeAd, AdvertisingBean mAdBean, String mAdId) {
            this.mNativeAd = mNativeAd;
            this.mAdBean = mAdBean;
            this.mAdId = mAdId;
        }

        @Override
        public void onClick(View v) {

            Context context = ContextHelper.getSafeContext();
            if (mNativeAd != null && context != null) {
                mNativeAd.recordImpressionEvent(null);
                mNativeAd.triggerClick(null);
                NativeAppDownloadManager.getInstance(context).startDownload(context, mNativeAd);
            }
        }
    }

    /**
     * success is called only when an ad loads; finish is called after both a load and a failure.
     */
    public interface PpsResultCallback {
        void success();

        void finish();
    }
}
