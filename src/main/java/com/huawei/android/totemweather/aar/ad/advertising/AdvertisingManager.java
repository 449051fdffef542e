/*
 * Builds the bottom-banner and one-word ad lists from cached module configuration, then loads a
 * live ad in the background for one banner entry. packBannerAdInfo resets the per-request state
 * and moves off the main thread. It copies the given beans into the shared static sBannerAds list
 * and tries that entry's data sources one at a time through requestAdvertising and
 * choiceAdvertising. LoadAdvertisingListener moves to the next source when asked and reports each
 * final result to the AdInfoCallBack on the main thread. Layout sizes, scroll values and the
 * banner list live in static fields, so every caller sees the most recent parse or load.
 */
package com.huawei.android.totemweather.aar.ad.advertising;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.ad.AgdAdHelper;
import com.huawei.android.totemweather.aar.ad.PpsNativeAdHelper;
import com.huawei.android.totemweather.aar.ad.SelfOperationHelper;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AgdResultInfo;
import com.huawei.android.totemweather.aar.ad.advertising.bean.FillAdContent;
import com.huawei.android.totemweather.aar.bean.BannerItemInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAdInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAppRecommendInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SeadAdInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.RequestHelper;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.model.bean.ExtendInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleStyle;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.hms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The single instance comes from getAdvertisingManagerInstance, since the constructor is private.
 * Only the callback, the current entry index and its source list are per instance; everything else
 * is static.
 */
public class AdvertisingManager extends ParseCloudBaseInfo {
    public static final String BANNER_AD_IS_SILENT = "1";
    public static final int QUICK_APP_TYPE = 3;
    private static final String TAG = "AdvertisingManager";
    /**
     * Cleared and refilled by loadBannerAdInfo, replaced slot by slot by updateBannerAds, and read
     * by choiceAdvertising through mIndex and by getBannerItemInfoList.
     */
    private static List<AdvertisingBean> sBannerAds = new ArrayList();
    /**
     * Parsed from the bottom_banner module style, with 0 as the parse fallback, and copied into
     * every BannerItemInfo built by adToBannerInfo.
     */
    private static int sWidth = 0;
    private static int sHeight = 0;
    /**
     * The one-word values below are set only by initOneWordStyle.
     */
    private static int sOneWordWidth = 0;
    private static int sOneWordHeight = 0;
    private static int sScrollRate = 0;
    private static int sSlideRate = 0;
    private static int sStayTime = 0;
    private static AdvertisingManager sAdvertisingManager = null;
    private static boolean sIsRequestAd = true;
    /**
     * Set to true when a live request starts. It is cleared only by notifyLoadSuccess with a
     * non-null bean or by notifyLoadError.
     */
    private static boolean mIsLoadingAdData = false;
    /**
     * Index into mSourcesList of the source tried after a fall-through. initData resets it to 0,
     * and loadNextAdvertising increments it before requesting that index.
     */
    private static int sLoadNextPosition = 0;
    private static boolean sIsCloseAdResource = false;
    /**
     * Replaced on each packBannerAdInfo call; every load result is delivered through it.
     */
    public AdInfoCallBack mCallBack;
    /**
     * Position of the banner entry being filled. It selects the cached bean in sBannerAds and is
     * the position passed to onLoadAdCompletion.
     */
    private int mIndex;
    /**
     * Data sources of the entry being filled, tried in list order.
     */
    private List<DataSource> mSourcesList;

    public interface AdInfoCallBack {
        /**
         * Receives the loaded bean with mIndex on success, null with mIndex on a failed request,
         * or null with -1 when no request was made.
         */
        void onLoadAdCompletion(AdvertisingBean advertisingBean, int i);
    }

    public static boolean isSupportLoadAd() {
        return true;
    }

    private AdvertisingManager() {
    }

    /**
     * The callback is stored and the state reset before the request is submitted, so a run never
     * starts from the previous run's source position. Because the instance is shared, a second
     * call replaces the callback and sources of any run still in progress.
     */
    public void packBannerAdInfo(Context context, List<AdvertisingBean> bannerAds, AdInfoCallBack callBack) {
        this.mCallBack = callBack;
        initData();
        submitRequest(context, bannerAds);
    }

    /**
     * Resets only the request-tracking state; sBannerAds is cleared later in loadBannerAdInfo.
     */
    private void initData() {
        setLoadNextPosition(0);
        updateCloseAdResourceStatus(false);
        setSourcesList(null);
    }

    private void submitRequest(Context context, List<AdvertisingBean> bannerAds) {
        // Off the main thread the load runs inline. On the main thread it is submitted as a
        // background task, so the caller returns before sBannerAds is filled.
        if (!BackgroundTaskUtils.isMainThread()) {
            loadBannerAdInfo(context, bannerAds);
        } else {
            BackgroundTaskUtils.submit(() -> loadBannerAdInfo(context, bannerAds));
        }
    }

    /**
     * Three outcomes are possible. Empty input clears the list and calls back nothing. With the
     * config check off, the cached beans stay in the list and completion is reported with -1.
     * Otherwise the first non-null entry that is not a self ad starts one request, and later
     * entries are not requested. Example: entries [self at 0, null, ad at 2, ad at 3] give mIndex
     * 2, and only entry 2's sources are tried.
     */
    private void loadBannerAdInfo(Context context, List<AdvertisingBean> bannerAds) {
        if (ArrayUtils.isEmpty(bannerAds)) {
            HwLog.info(TAG, "loadBannerAdInfo cache ad is empty.");
            clearBottomBannerAds();
            return;
        }
        HwLog.info(TAG, "loadBannerAdInfo start request data.");
        clearBottomBannerAds();
        sBannerAds.addAll(bannerAds);
        // When this returns false, the list still holds the cached beans for display, but no live
        // ad is fetched.
        if (!PpsNativeAdHelper.getPpsAdConfigStatus(context)) {
            HwLog.info(TAG, "loadBannerAdInfo not request ad.");
            postInMainThreadLoadAdCompletion();
            return;
        }
        for (AdvertisingBean advertisingBean : bannerAds) {
            if (!(advertisingBean == null || advertisingBean.isSelfAd())) {
                setLoadingAdStatus(true);
                this.mIndex = advertisingBean.getPosition();
                setSourcesList(advertisingBean.getDataResource());
                // Starts at source index 0 with a fresh listener bound to the caller's context for
                // any follow-up requests.
                requestAdvertising(context, 0, new LoadAdvertisingListener(context));
                return;
            }
        }
        HwLog.info(TAG, "loadBannerAdInfo no match ad data.");
        postInMainThreadLoadAdCompletion();
    }

    /**
     * An index outside the current source list ends the chain with loadAdvertisingError. Example:
     * with two sources, index 2 reports an error. This is how a run of fall-throughs finishes
     * after the last source.
     */
    private void requestAdvertising(Context context, int index, LoadAdvertisingListener listener) {
        List<DataSource> sourcesList = getSourcesList();
        if (ArrayUtils.isSafeIndex(sourcesList, index)) {
            choiceAdvertising(context, sourcesList, index, listener);
        } else if (listener != null) {
            listener.loadAdvertisingError();
        }
    }

    private void choiceAdvertising(Context context, List<DataSource> sourcesList, int index,
            LoadAdvertisingListener listener) {
        // A null context is reported as a failed load instead of being dereferenced.
        if (context == null) {
            HwLog.info(TAG, "choiceAdvertising context is null.");
            if (listener != null) {
                listener.loadAdvertisingError();
            }
            return;
        }
        Context applicationContext = context.getApplicationContext();
        DataSource dataSource = sourcesList.get(index);
        AdvertisingBean cachedBean;
        // Reusing the bean already held at mIndex means the loaded fields land on the same object
        // the list shows. A new bean is used only when that position is outside the list.
        if (ArrayUtils.isSafeIndex(sBannerAds, mIndex)) {
            cachedBean = sBannerAds.get(mIndex);
        } else {
            cachedBean = null;
        }
        AdvertisingBean advertisingBean = cachedBean == null ? new AdvertisingBean() : cachedBean;
        // A null source is skipped by trying the next index directly.
        if (dataSource == null) {
            requestAdvertising(applicationContext, index + 1, listener);
            return;
        }
        // The resource id and silent flag are copied before the code check, so the bean carries
        // them even if this source fails.
        String uniqueId = dataSource.getUniqueId();
        advertisingBean.setResourceId(uniqueId);
        advertisingBean.setIsSilent(dataSource.getIsSilent());
        String dataSourceCode = dataSource.getDataSourceCode();
        HwLog.info(TAG, "dataSourceCode: " + dataSourceCode);
        // An empty code ends the run with an error instead of moving to the next source.
        if (TextUtils.isEmpty(dataSourceCode)) {
            if (listener != null) {
                listener.loadAdvertisingError();
            }
            return;
        }
        // Only code "2", the value isPpsAdType matches, loads anything; any other code ends with
        // an error. PpsNativeAdHelper gets the listener and index and reports back through the
        // listener's callbacks.
        if (!dataSourceCode.equals("2")) {
            if (listener != null) {
                listener.loadAdvertisingError();
            }
        } else {
            PpsNativeAdHelper helper = new PpsNativeAdHelper();
            helper.setPosCode("bottom");
            helper.loadPPSInfo(applicationContext, advertisingBean, uniqueId, listener, index);
        }
    }

    /**
     * Adapts LoadAdvertisionCallBack results to the manager's AdInfoCallBack. Each final result is
     * posted to the main thread.
     */
    public class LoadAdvertisingListener implements LoadAdvertisionCallBack {
        private final Context mContext;

        public LoadAdvertisingListener(Context context) {
            this.mContext = context;
        }

        @Override // com.huawei.android.totemweather.aar.ad.advertising.LoadAdvertisionCallBack
        public void loadAdvertisingSuccess(AdvertisingBean advertisingBean, int index) {
            // The index argument is not used; notifyLoadSuccess reports the result with mIndex.
            BackgroundTaskUtils.postInMainThread(() -> notifyLoadSuccess(advertisingBean));
        }

        @Override // com.huawei.android.totemweather.aar.ad.advertising.LoadAdvertisionCallBack
        public void loadAdvertisingError() {
            HwLog.warn(AdvertisingManager.TAG, "get Ad info is failed.");
            BackgroundTaskUtils.postInMainThread(this::notifyLoadError);
        }

        @Override // com.huawei.android.totemweather.aar.ad.advertising.LoadAdvertisionCallBack
        public void loadNextAdvertising(int position) {
            HwLog.info(AdvertisingManager.TAG, "get net Ad info");
            AdvertisingManager advertisingManager = AdvertisingManager.this;
            Context context = this.mContext;
            // The counter is static, so initData's reset before each pack is what keeps it in step
            // with a fresh source list.
            int i = AdvertisingManager.sLoadNextPosition + 1;
            AdvertisingManager.sLoadNextPosition = i;
            advertisingManager.requestAdvertising(context, i, this);
        }

        /**
         * A null bean is treated as a fall-through and the next source is tried, with the loading
         * flag left set. With no callback registered nothing happens and the flag is not cleared.
         */
        private void notifyLoadSuccess(AdvertisingBean advertisingBean) {
            if (AdvertisingManager.this.mCallBack != null) {
                if (advertisingBean != null) {
                    AdvertisingManager.setLoadingAdStatus(false);
                    AdvertisingManager.this.mCallBack.onLoadAdCompletion(advertisingBean, AdvertisingManager.this.mIndex);
                    return;
                }
                loadNextAdvertising(-1);
            }
        }

        /**
         * Clears the loading flag and reports null at the current entry position, but only when a
         * callback is registered.
         */
        private void notifyLoadError() {
            if (AdvertisingManager.this.mCallBack != null) {
                AdvertisingManager.setLoadingAdStatus(false);
                AdvertisingManager.this.mCallBack.onLoadAdCompletion(null, AdvertisingManager.this.mIndex);
            }
        }
    }

    /**
     * Uses -1 instead of mIndex, so callers can tell "no request made" apart from a failed request
     * at a real position.
     */
    private void notifyLoadAdCompletion() {
        AdInfoCallBack adInfoCallBack = this.mCallBack;
        if (adInfoCallBack != null) {
            adInfoCallBack.onLoadAdCompletion(null, -1);
        }
    }

    private void postInMainThreadLoadAdCompletion() {
        BackgroundTaskUtils.postInMainThread(this::notifyLoadAdCompletion);
    }

    /**
     * A null module or style leaves the previous size unchanged; unparsable values become 0.
     */
    public static void initWidthAndHeight(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            return;
        }
        ModuleStyle moduleStyle = moduleInfo.getModuleStyle();
        if (moduleStyle == null) {
            return;
        }
        setWidth(MathUtils.parseInt(moduleStyle.getWidth(), 0));
        setHeight(MathUtils.parseInt(moduleStyle.getHeight(), 0));
    }

    private static void setWidth(int width) {
        sWidth = width;
    }

    private static void setHeight(int height) {
        sHeight = height;
    }

    /**
     * The method modifier and the inner block both lock the class object, so the instance is
     * created at most once across threads.
     */
    public static synchronized AdvertisingManager getAdvertisingManagerInstance() {
        AdvertisingManager advertisingManager;
        synchronized (AdvertisingManager.class) {
            if (sAdvertisingManager == null) {
                sAdvertisingManager = new AdvertisingManager();
            }
            advertisingManager = sAdvertisingManager;
        }
        return advertisingManager;
    }

    /**
     * Clears in place, so any reference already handed out sees the emptied list.
     */
    public void clearBottomBannerAds() {
        List<AdvertisingBean> list = sBannerAds;
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Remove followed by add at the same index replaces one slot and keeps size and order.
     * Example: with size 3, index 1 is replaced and the size stays 3, while index 3 does nothing.
     * Exceptions are logged and not rethrown.
     */
    public static void updateBannerAds(int index, AdvertisingBean advertisingBean) {
        try {
            if (ArrayUtils.isSafeIndex(sBannerAds, index)) {
                sBannerAds.remove(index);
                sBannerAds.add(index, advertisingBean);
            }
        } catch (Exception e) {
            HwLog.error(TAG, "updateBannerAds:" + e.getMessage());
        }
    }

    /**
     * A null bean yields an empty BannerItemInfo rather than null, so the caller still gets one
     * item per entry. The name falls back to the title when the name is empty.
     */
    public static BannerItemInfo adToBannerInfo(AdvertisingBean ad) {
        BannerItemInfo bannerItemInfo = new BannerItemInfo();
        if (ad == null) {
            return bannerItemInfo;
        }
        bannerItemInfo.setResourceType(ad.getResourceType());
        bannerItemInfo.setNativeAd(ad.getNativeAd());
        bannerItemInfo.setPicUrl(ad.getImage());
        bannerItemInfo.setResourceCode(ad.getResourceCode());
        bannerItemInfo.setResourceUrl(ad.getResourceUrl());
        bannerItemInfo.setResourceId(ad.getResourceId());
        bannerItemInfo.setContentDescription(ad.getDesc());
        if (!TextUtils.isEmpty(ad.getName())) {
            bannerItemInfo.setName(ad.getName());
        } else {
            bannerItemInfo.setName(ad.getTitle());
        }
        // The size comes from the shared bottom-banner dimensions and is the same for every item.
        bannerItemInfo.setWidth(getAdvertisingManagerInstance().getWidth());
        bannerItemInfo.setHeight(getAdvertisingManagerInstance().getHeight());
        bannerItemInfo.setSelfOperationInfo(ad.getSelfOperationInfo());
        bannerItemInfo.setAgdAdInfo(ad.getAgdAdInfo());
        bannerItemInfo.setAgdAppRecommendInfo(ad.getAgdAppRecommendInfo());
        bannerItemInfo.setSeadAdInfo(ad.getSeadAdInfo());
        bannerItemInfo.setIsSilent(ad.getIsSilent());
        bannerItemInfo.setIndex(ad.getPosition());
        return bannerItemInfo;
    }

    /**
     * Builds a new list each call, one item per sBannerAds entry, including null entries.
     */
    public static List<BannerItemInfo> getBannerItemInfoList() {
        List<BannerItemInfo> itemInfos = new ArrayList<>();
        if (ArrayUtils.isEmpty(sBannerAds)) {
            return itemInfos;
        }
        for (AdvertisingBean advertisingBean : sBannerAds) {
            itemInfos.add(adToBannerInfo(advertisingBean));
        }
        return itemInfos;
    }

    /**
     * Updates the shared banner size as a side effect, so call it before adToBannerInfo to get
     * current dimensions.
     */
    public List<AdvertisingBean> getBottomBannerAdList() {
        ModuleInfo moduleInfo = RequestHelper.getCacheModuleInfo("bottom_banner");
        initWidthAndHeight(moduleInfo);
        return moduleInfoToAdList(moduleInfo);
    }

    /**
     * Null entries are skipped, but the loop index is still passed as the position. Example: data
     * [a, null, b] gives beans with positions 0 and 2. A null module or null data list yields an
     * empty list.
     */
    private List<AdvertisingBean> moduleInfoToAdList(ModuleInfo moduleInfo) {
        List<AdvertisingBean> advertisingBeans = new ArrayList<>();
        if (moduleInfo != null) {
            List<DataInfo> datas = moduleInfo.getData();
            if (datas == null) {
                return advertisingBeans;
            }
            for (int i = 0; i < datas.size(); i++) {
                DataInfo dataInfo = datas.get(i);
                if (dataInfo != null) {
                    advertisingBeans.add(dataInfoToAdvertisingBean(dataInfo, i));
                }
            }
        }
        return advertisingBeans;
    }

    /**
     * Returns the first entry, or null for an empty or null list.
     */
    public AdvertisingBean getAdvertisingBean(List<AdvertisingBean> bannerAds) {
        if (ArrayUtils.isSafeIndex(bannerAds, 0)) {
            return bannerAds.get(0);
        }
        return null;
    }

    /**
     * Two or more entries use the pager; zero or one do not.
     */
    public boolean isUseViewPagerShowBottomBannerData(List<AdvertisingBean> bannerAds) {
        return ArrayUtils.sizeOf(bannerAds) > 1;
    }

    public int getWidth() {
        return sWidth;
    }

    public int getHeight() {
        return sHeight;
    }

    /**
     * Style and extend info are applied independently, so a missing part leaves its fields as they
     * were.
     */
    public static void initOneWordStyle(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            return;
        }
        ModuleStyle moduleStyle = moduleInfo.getModuleStyle();
        if (moduleStyle != null) {
            setOneWordWidth(MathUtils.parseInt(moduleStyle.getWidth(), 0));
            setOneWordHeight(MathUtils.parseInt(moduleStyle.getHeight(), 0));
        }
        ExtendInfo extendInfo = moduleInfo.getExtendInfo();
        if (extendInfo != null) {
            setScrollRate(MathUtils.parseInt(extendInfo.getScrollRate(), 0));
            setSlideRate(MathUtils.parseInt(extendInfo.getSlideRate(), 0));
            setStayTime(MathUtils.parseInt(extendInfo.getStayTime(), 0));
        }
    }

    public int getOneWordWidth() {
        return sOneWordWidth;
    }

    private static void setOneWordWidth(int oneWordWidth) {
        sOneWordWidth = oneWordWidth;
    }

    public int getOneWordHeight() {
        return sOneWordHeight;
    }

    private static void setOneWordHeight(int oneWordHeight) {
        sOneWordHeight = oneWordHeight;
    }

    public int getScrollRate() {
        return sScrollRate;
    }

    private static void setScrollRate(int scrollRate) {
        sScrollRate = scrollRate;
    }

    public int getSlideRate() {
        return sSlideRate;
    }

    private static void setSlideRate(int slideRate) {
        sSlideRate = slideRate;
    }

    public int getStayTime() {
        return sStayTime;
    }

    private static void setStayTime(int stayTime) {
        sStayTime = stayTime;
    }

    /**
     * Same flow as getBottomBannerAdList for the one_word module, then filters the result.
     */
    public List<AdvertisingBean> getOneWordInfoList() {
        ModuleInfo moduleInfo = RequestHelper.getCacheModuleInfo("one_word");
        initOneWordStyle(moduleInfo);
        return initOneWordList(moduleInfoToAdList(moduleInfo));
    }

    /**
     * removeIf edits the list passed in and returns it. An empty or null list is returned
     * unchanged.
     */
    private List<AdvertisingBean> initOneWordList(List<AdvertisingBean> bannerAds) {
        if (ArrayUtils.isEmpty(bannerAds)) {
            return bannerAds;
        }
        // Self-operated entries without a title have nothing to show.
        bannerAds.removeIf(advertisingBean -> advertisingBean.isSelfAd()
                && TextUtils.isEmpty(advertisingBean.getTitle()));
        return bannerAds;
    }

    public static boolean isRequestAd() {
        return sIsRequestAd;
    }

    public static void setIsRequestAd(boolean isRequestAd) {
        sIsRequestAd = isRequestAd;
    }

    /**
     * Dispatches on resource code: "3" opens AGD content with the silent flag, and "0" opens the
     * self-operated link. Other codes start nothing here, and a null activity or bean is ignored.
     */
    public static void adJumpToOther(Activity activity, AdvertisingBean advertisingBean) {
        if (advertisingBean != null && activity != null) {
            String resourceCode = advertisingBean.getResourceCode();
            if (isAgdAdType(resourceCode)) {
                AgdAdHelper.getInstance().startAgdAdContent(activity, advertisingBean.getAgdAdInfo(), advertisingBean.getIsSilent());
            } else if (isSeadType(resourceCode)) {
            } else {
                if (isSelfOperationType(resourceCode)) {
                    SelfOperationHelper.getInstance().startOperationLink(activity, advertisingBean.getSelfOperationInfo());
                }
            }
        }
    }

    /**
     * These predicates compare against the codes the converters set: "3" from the AGD converters,
     * "4" from SEAD, "2" from PPS, and "0" for self entries in dataInfoToAdvertisingBean.
     */
    public static boolean isAgdAdType(String type) {
        return TextUtils.equals(type, "3");
    }

    public static boolean isSeadType(String type) {
        return TextUtils.equals(type, "4");
    }

    public static boolean isPpsAdType(String type) {
        return TextUtils.equals(type, "2");
    }

    /**
     * True for "2", "3" and "4"; self-operated "0" and "5" are not ad types.
     */
    public static boolean isAdType(String type) {
        return isPpsAdType(type) || isAgdAdType(type) || isSeadType(type);
    }

    public static boolean isPcType(String type) {
        return TextUtils.equals(type, "5");
    }

    public static boolean isSelfOperationType(String type) {
        return TextUtils.equals(type, "0");
    }

    public static boolean isSilentDownLoad(String type) {
        return TextUtils.equals(type, BANNER_AD_IS_SILENT);
    }

    public static void setLoadNextPosition(int position) {
        sLoadNextPosition = position;
    }

    /**
     * Parses the JSON content and decides by the first entry's style only. Native style fills the
     * bean from that one app. Recommend style keeps the whole list and sets a localized title. An
     * empty list, a null first entry or an unmatched style returns the bean unchanged. The passed
     * bean is edited and returned, and a null bean returns null.
     */
    public static AdvertisingBean agdToAdvertisingBean(AdvertisingBean ad, String content) {
        AgdResultInfo resultInfo = new AgdResultInfo();
        resultInfo.parseJson(content);
        if (ad != null) {
            List<AgdAdInfo> adInfoList = resultInfo.getAdInfoList();
            if (ArrayUtils.isSafeIndex(adInfoList, 0)) {
                AgdAdInfo agdAdInfo = adInfoList.get(0);
                if (agdAdInfo == null) {
                    return ad;
                }
                if (agdAdInfo.isNativeAgAdStyleType()) {
                    ad.setResourceCode("3");
                    ad.setResourceType("1");
                    ad.setImage(agdAdInfo.getImgUrl());
                    ad.setTitle(agdAdInfo.getAppName());
                    ad.setResourceUrl(agdAdInfo.getClickDeepLink());
                    ad.setDesc(agdAdInfo.getAppName());
                    ad.setAgdAdInfo(agdAdInfo);
                } else if (agdAdInfo.isRecommendAgAdStyleType()) {
                    AgdAppRecommendInfo recommendInfo2 = new AgdAppRecommendInfo();
                    recommendInfo2.setAgdAdInfoList(adInfoList);
                    ad.setTitle(DensityUtil.getString(ContextHelper.getSafeContext(), R.string.weather_hot_app));
                    ad.setResourceCode("3");
                    ad.setAgdAppRecommendInfo(recommendInfo2);
                }
            }
        }
        return ad;
    }

    /**
     * Returns null unless the first material has an action, a non-empty first main photo URL, and
     * a usable link. The URL is chosen in order: the native app URL if its package is installed,
     * then the quick app URL, then the web URL. Example: package not installed, no quick app and a
     * web URL present gives the web URL. Image, code and SEAD info are set before the link checks,
     * so a null return can still leave the bean changed.
     */
    public static AdvertisingBean seadToAdvertisingBean(AdvertisingBean ad, SeadAdInfo seadAdInfo, FillAdContent fillAdContent) {
        if (ArrayUtils.isEmpty(fillAdContent.getMaterials())) {
            return null;
        }
        List<FillAdContent.Material> materials = fillAdContent.getMaterials();
        if (ArrayUtils.isEmpty(materials)) {
            return null;
        }
        FillAdContent.Material material = materials.get(0);
        if (material == null || material.getAction() == null) {
            HwLog.error(TAG, "checkAndGetFillAdContent, fillAdContent material is invalid, positionId:" + fillAdContent.getPositionId());
            return null;
        }
        List<String> mainPhotoUrls = material.getMainPhotoUrls();
        if (ArrayUtils.isEmpty(mainPhotoUrls)) {
            return null;
        }
        String photoUrl = mainPhotoUrls.get(0);
        if (TextUtils.isEmpty(photoUrl)) {
            return null;
        }
        FillAdContent.LinkInfo link = material.getAction().getLink();
        if (ad == null) {
            return null;
        }
        ad.setImage(photoUrl);
        ad.setResourceCode("4");
        ad.setSeadAdInfo(seadAdInfo);
        if (link != null) {
            FillAdContent.NativeAppLink nativeApp = link.getNativeApp();
            String appPackage = null;
            if (nativeApp != null) {
                appPackage = nativeApp.getAppPackage();
            }
            // The native app URL is used only when its package is installed on the device.
            if (appPackage != null && MobileInfoHelper.checkIsInstall(appPackage)) {
                ad.setResourceUrl(link.getNativeApp().getUrl());
                return ad;
            }
            FillAdContent.QuickAppLink quickApp = link.getQuickApp();
            if (quickApp != null) {
                ad.setResourceUrl(quickApp.getUrl());
                return ad;
            } else if (link.getWebURL() != null) {
                ad.setResourceUrl(link.getWebURL().getUrl());
                return ad;
            }
        }
        return null;
    }

    /**
     * Code "2" and the NativeAd are set even when nativeAd is null. Title and description come
     * from a non-null ad, with the description taken from its ad source.
     */
    public static AdvertisingBean ppsToAdvertisingBean(AdvertisingBean ad, NativeAd nativeAd) {
        if (ad != null) {
            ad.setNativeAd(nativeAd);
            ad.setResourceCode("2");
            if (nativeAd != null) {
                ad.setTitle(nativeAd.getTitle());
                ad.setDesc(nativeAd.getAdSource());
            }
        }
        return ad;
    }

    /**
     * Id, silent flag and code come from the first data source. Entries of type "2" become self
     * ads with an image, and their code is overwritten with "0". The full source list is kept for
     * later fall-through loading.
     */
    public AdvertisingBean dataInfoToAdvertisingBean(DataInfo dataInfo, int index) {
        AdvertisingBean advertisingBean = new AdvertisingBean();
        if (dataInfo == null) {
            return advertisingBean;
        }
        advertisingBean.setDesc(dataInfo.getDesc());
        advertisingBean.setTitle(dataInfo.getTitle());
        advertisingBean.setName(dataInfo.getName());
        advertisingBean.setResourceId(getUniqueId(dataInfo, 0));
        advertisingBean.setIsSilent(getIsSilent(dataInfo, 0));
        advertisingBean.setResourceCode(getDataSourceCode(dataInfo, 0));
        if (TextUtils.equals(dataInfo.getType(), "2")) {
            advertisingBean.setImage(ParseCloudBaseInfo.getImage(dataInfo));
            advertisingBean.setIsSelfAd(true);
            advertisingBean.setResourceCode("0");
        } else {
            advertisingBean.setIsSelfAd(false);
        }
        advertisingBean.setDataResource(ParseCloudBaseInfo.getDataSources(dataInfo));
        advertisingBean.setPosition(index);
        advertisingBean.setSelfOperationInfo(SelfOperationHelper.getInstance().convertSelfOperationInfo(dataInfo));
        return advertisingBean;
    }

    /**
     * Same as the two-argument overload, except the data source's id and flags are also copied
     * before the title and description.
     */
    public static AdvertisingBean ppsToAdvertisingBean(DataSource dataSource, AdvertisingBean ad, NativeAd nativeAd) {
        if (ad != null) {
            ad.setNativeAd(nativeAd);
            ad.setResourceCode("2");
            convertAdvertisingBean(dataSource, ad);
            if (nativeAd != null) {
                ad.setTitle(nativeAd.getTitle());
                ad.setDesc(nativeAd.getAdSource());
            }
        }
        return ad;
    }

    /**
     * Same as the content-only overload, but the data source fields are copied only when one of
     * the two styles matched.
     */
    public static AdvertisingBean agdToAdvertisingBean(DataSource dataSource, AdvertisingBean ad, String content) {
        AgdResultInfo resultInfo = new AgdResultInfo();
        resultInfo.parseJson(content);
        if (ad != null) {
            List<AgdAdInfo> adInfoList = resultInfo.getAdInfoList();
            if (ArrayUtils.isSafeIndex(adInfoList, 0)) {
                AgdAdInfo agdAdInfo = adInfoList.get(0);
                if (agdAdInfo == null) {
                    return ad;
                }
                if (agdAdInfo.isNativeAgAdStyleType()) {
                    ad.setResourceCode("3");
                    ad.setResourceType("1");
                    ad.setImage(agdAdInfo.getImgUrl());
                    ad.setTitle(agdAdInfo.getAppName());
                    ad.setResourceUrl(agdAdInfo.getClickDeepLink());
                    ad.setDesc(agdAdInfo.getAppName());
                    ad.setAgdAdInfo(agdAdInfo);
                    convertAdvertisingBean(dataSource, ad);
                } else if (agdAdInfo.isRecommendAgAdStyleType()) {
                    AgdAppRecommendInfo recommendInfo2 = new AgdAppRecommendInfo();
                    recommendInfo2.setAgdAdInfoList(adInfoList);
                    ad.setTitle(DensityUtil.getString(ContextHelper.getSafeContext(), R.string.weather_hot_app));
                    ad.setResourceCode("3");
                    ad.setAgdAppRecommendInfo(recommendInfo2);
                    convertAdvertisingBean(dataSource, ad);
                }
            }
        }
        return ad;
    }

    /**
     * Copies the unique id, silent, activate-dialog and book-wifi flags from the source. A null on
     * either side makes it a no-op.
     */
    private static void convertAdvertisingBean(DataSource dataSource, AdvertisingBean ad) {
        if (dataSource != null && ad != null) {
            ad.setResourceId(dataSource.getUniqueId());
            ad.setIsSilent(dataSource.getIsSilent());
            ad.setIsActivateDialog(dataSource.getIsActivateDialog());
            ad.setIsBookWifi(dataSource.getIsBookWifi());
        }
    }

    public List<DataSource> getSourcesList() {
        return this.mSourcesList;
    }

    public void setSourcesList(List<DataSource> sourcesList) {
        this.mSourcesList = sourcesList;
    }

    public static boolean isLoadingAd() {
        return mIsLoadingAdData;
    }

    public static void setLoadingAdStatus(boolean isLoadingData) {
        mIsLoadingAdData = isLoadingData;
    }

    /**
     * initData resets this flag to false; here it is only read and written through these
     * accessors.
     */
    public static boolean getCloseAdResourceStatus() {
        return sIsCloseAdResource;
    }

    public static void updateCloseAdResourceStatus(boolean status) {
        sIsCloseAdResource = status;
    }
}
