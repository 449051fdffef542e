/*
 * Builds banner report records from cloud H5 ads and PPS native ads, and times how long each
 * RecyclerView row stays on screen. addRecyclerItemViewExposureListener hangs an attach-state
 * listener and a window-focus listener on a row view. Attaching, or regaining focus, starts the
 * timer through setStartData. Detaching, or losing focus, re-measures visibility through
 * RecordShowUtils; if the row reached 50 percent, reportData hands the bean to
 * RecordShowUtils.reportScrollData between the listener's reload and end callbacks. The two static
 * collections are shared by every row and page, and updateExpPercentOption reads and updates
 * epList.
 */
package com.huawei.android.totemweather.aar.composite.exposure;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aar.bean.BannerItemInfo;
import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.hms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpExpHelper {
    public static final String ADD_TAG = "add";
    /**
     * Maps a page name to the index of the last registered bean whose alone-request flag was
     * false. The focus-loss handler compares a bean's index with this value to set that flag.
     */
    private static Map<String, Integer> pageNameLastIndex = new HashMap<>();
    /**
     * Copy-on-write, so iterating in updateExpPercentOption never throws if the list changes
     * meanwhile. Each entry holds its view only weakly.
     */
    private static List<ExpPercentOption> epList = new CopyOnWriteArrayList<>();

    /**
     * A null bean yields an empty BannerItemInfo, not null. For self-operation resources the URL
     * depends on install state: the deeplink if the package is installed, otherwise the quick
     * link, or the web URL when the quick link is empty. If SelfOperationInfo is null, no URL is
     * set at all. Other types copy the bean's resource URL.
     */
    public static BannerItemInfo buildReportCloudH5BannerInfo(AdvertisingBean advertisingBean) {
        if (advertisingBean == null) {
            return new BannerItemInfo();
        }
        BannerItemInfo banner = new BannerItemInfo();
        banner.setPicUrl(advertisingBean.getImage());
        banner.setName(advertisingBean.getTitle());
        banner.setResourceType(String.valueOf(advertisingBean.getResourceType()));
        banner.setResourceId(advertisingBean.getResourceId());
        banner.setResourceCode(advertisingBean.getResourceCode());
        if (banner.isSelfOperationType()) {
            SelfOperationInfo selfOperationInfo = advertisingBean.getSelfOperationInfo();
            if (selfOperationInfo != null) {
                String packageName = selfOperationInfo.getPackageName();
                String deeplink = selfOperationInfo.getOperationDeeplink();
                String quickLink = selfOperationInfo.getQuickLink();
                String webUrl = selfOperationInfo.getWebUrl();
                boolean isInstall = MobileInfoHelper.checkIsInstall(packageName);
                if (isInstall) {
                    banner.setResourceUrl(deeplink);
                } else {
                    if (!TextUtils.isEmpty(quickLink)) {
                        banner.setResourceUrl(quickLink);
                    } else {
                        banner.setResourceUrl(webUrl);
                    }
                }
            }
        } else {
            banner.setResourceUrl(advertisingBean.getResourceUrl());
        }
        return banner;
    }

    /**
     * ads广告上报拼接数据处理
     *
     * @param slotId ppsSlotId
     * @param ad     广告
     */
    public static BannerItemInfo buildReportPpsBannerInfo(String slotId, NativeAd ad) {
        // The fixed values mark the record as a PPS ad: type 1, code 2, with the slot id as the
        // resource id. A null ad still gives a record, without a content id or name.
        BannerItemInfo banner = new BannerItemInfo();
        // 资源类型
        banner.setResourceType("1");
        banner.setResourceId(slotId);
        // PPS广告
        banner.setResource("PPS");
        if (ad != null) {
            banner.setContentId(ad.getUniqueId());
            banner.setName(ad.getTitle());
        }
        banner.setNativeAd(ad);
        // 资源位码
        banner.setResourceCode("2");
        return banner;
    }

    /**
     * Returns silently if the view or the bean is null, and onExpListener may be null. Each call
     * adds a new attach listener. It also replaces any focus listener stored in the view's
     * focus_listener tag, so only the newest focus listener stays registered.
     */
    public static void addRecyclerItemViewExposureListener(final View targetView, final ShownReportBean reportBean,
        final OnExpListener onExpListener) {
        if (targetView == null || reportBean == null) {
            return;
        }
        final View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (v == null || reportBean == null) {
                    return;
                }
                // The tag holds the last percent stored by
                // RecordShowUtils.calculateItemVisiblePercent. Below 50 the row is measured again,
                // so that a detach or focus loss can compare against a current value.
                Object tag1 = targetView.getTag(R.id.analytics_online_shown_measure_height);
                int height = 0;
                if (tag1 instanceof Integer) {
                    height = (int) tag1;
                }
                if (height < 50) {
                    RecordShowUtils.calculateIfReportView(targetView);
                }
                // Marks the bean as on screen. The focus handler acts only while this is true, and
                // the start time is stamped next.
                reportBean.setExposure(true);
                OpExpHelper.setStartData(v, reportBean, onExpListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (v == null || reportBean == null) {
                    return;
                }
                // A bean with exposure disabled only unregisters this listener, with no report.
                if (!reportBean.isExposureEnable()) {
                    v.removeOnAttachStateChangeListener(this);
                    return;
                }
                reportBean.setExposure(false);
                Object tag = targetView.getTag(R.id.analytics_online_shown_measure_height);
                // A stored percent of at least 50 counts even if the fresh measurement taken while
                // leaving falls short. For example, tag 80 with a false fresh result still
                // reports.
                boolean hasHalf = tag instanceof Integer && ((int) tag) >= 50;
                boolean value = RecordShowUtils.calculateIfReportView(targetView);
                HwLog.info("OpExpHelper", "onViewDetachedFromWindow value = " + value + " " + hasHalf + " " + reportBean.getModuleType() + " " + tag);
                if (value || hasHalf) {
                    OpExpHelper.reportData(targetView, reportBean, onExpListener);
                }
                // Resetting to 0 keeps the next exposure from inheriting this one's percent.
                targetView.setTag(R.id.analytics_online_shown_measure_height, 0);
                // Once removed here, the listener comes back only through a later focus gain while
                // exposed, or through another call to this method.
                v.removeOnAttachStateChangeListener(this);
            }
        };
        targetView.addOnAttachStateChangeListener(onAttachStateChangeListener);
        ViewTreeObserver.OnWindowFocusChangeListener windowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (targetView == null || reportBean == null) {
                    return;
                }
                // Only the listener held in the focus_listener tag stays active. An older instance
                // that is no longer the tag unregisters itself here.
                Object tag = targetView.getTag(R.id.focus_listener);
                if (tag instanceof ViewTreeObserver.OnWindowFocusChangeListener
                        && tag != this) {
                    targetView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    return;
                }
                // Focus regained while on screen re-registers the attach listener, restarts the
                // timer, and re-measures if the stored percent is below 50.
                if (hasFocus && reportBean.isExposure()) {
                    targetView.addOnAttachStateChangeListener(onAttachStateChangeListener);
                    OpExpHelper.setStartData(targetView, reportBean, onExpListener);
                    Object tag1 = targetView.getTag(R.id.analytics_online_shown_measure_height);
                    boolean hasHalf = tag1 instanceof Integer && ((int) tag1) >= 50;
                    if (!hasHalf) {
                        RecordShowUtils.calculateIfReportView(targetView);
                    }
                }
                if (!hasFocus && reportBean.isExposure()) {
                    // Focus loss while on screen ends the exposure. Detaching the attach listener
                    // first keeps a later detach from reporting the same exposure again.
                    targetView.removeOnAttachStateChangeListener(onAttachStateChangeListener);
                    // The flag is true when the page has no recorded index or when this bean's
                    // index equals it. For example, last index 3 with bean index 3 gives true, and
                    // bean index 2 gives false.
                    Object lastIndex = pageNameLastIndex.get(reportBean.getPageName());
                    if (lastIndex != null) {
                        if ((int) lastIndex == reportBean.getIndex()) {
                            reportBean.setAloneRequestResport(true);
                        } else {
                            reportBean.setAloneRequestResport(false);
                        }
                    } else {
                        reportBean.setAloneRequestResport(true);
                    }
                    Object tag1 = targetView.getTag(R.id.analytics_online_shown_measure_height);
                    boolean hasHalf = tag1 instanceof Integer && ((int) tag1) >= 50;
                    boolean value = RecordShowUtils.calculateIfReportView(targetView);
                    if (value || hasHalf) {
                        OpExpHelper.reportData(targetView, reportBean, onExpListener);
                    }
                    targetView.setTag(R.id.analytics_online_shown_measure_height, 0);
                }
            }
        };
        Object oldFocusListener = targetView.getTag(R.id.focus_listener);
        if (oldFocusListener instanceof ViewTreeObserver.OnWindowFocusChangeListener) {
            targetView.getViewTreeObserver().removeOnWindowFocusChangeListener(
                (ViewTreeObserver.OnWindowFocusChangeListener) oldFocusListener);
        }
        targetView.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusChangeListener);
        targetView.setTag(R.id.focus_listener, windowFocusChangeListener);
        // Beans already flagged alone-request leave the page's last index untouched. Every other
        // bean records its index, so the last one registered per page wins.
        if (!reportBean.isAloneRequestResport()) {
            pageNameLastIndex.put(reportBean.getPageName(), reportBean.getIndex());
        }
    }

    /**
     * Runs reload, then report, then end. reportScrollData may still skip the report when the bean
     * fails its checks or dwell is under 500 ms, but onExpEnd runs in every case.
     */
    private static void reportData(View targetView, ShownReportBean reportBean,
        OnExpListener onExpListener) {
        if (onExpListener != null) {
            onExpListener.onReloadData(reportBean);
        }
        RecordShowUtils.reportScrollData(targetView, reportBean);
        if (onExpListener != null) {
            onExpListener.onExpEnd(reportBean);
        }
    }

    /**
     * Stores the wall-clock start in the view's start-time tag. reportScrollData subtracts it from
     * the end time to get the dwell time.
     */
    private static void setStartData(View v, ShownReportBean reportBean, OnExpListener onExpListener) {
        if (onExpListener != null) {
            onExpListener.onExpStart(reportBean);
        }
        long startTime = System.currentTimeMillis();
        v.setTag(R.id.analytics_online_shown_start_time, startTime);
    }

    /**
     * 更新数据
     *
     * @param view      可见视图
     * @param isExposure 是否超过50%
     */
    public static void updateExpPercentOption(View view, boolean isExposure) {
        // Matches options by view hash code and updates only the first match, skipping options
        // whose weakly held view is gone. isVisiblePercentReach latches: once true it stays true
        // through later false calls. isRealVisiblePercentReach follows each call.
        if (view == null) {
            return;
        }
        if (ArrayUtils.isEmpty(epList)) {
            return;
        }
        for (ExpPercentOption option : epList) {
            if (option.getView() == null) {
                continue;
            }
            if (option.getView().hashCode() == view.hashCode()) {
                if (isExposure) {
                    option.setVisiblePercentReach(true);
                } else {
                    if (!option.isVisiblePercentReach()) {
                        option.setVisiblePercentReach(false);
                    }
                }
                option.setRealVisiblePercentReach(isExposure);
                break;
            }
        }
    }

    /**
     * Visibility record for one view. Holding the view through a WeakReference means the list does
     * not keep it alive, and getView returns null once the view is collected.
     */
    public static class ExpPercentOption {
        private String moduleType;
        private boolean isVisiblePercentReach;
        private boolean isRealVisiblePercentReach;
        private WeakReference<View> view;

        ExpPercentOption(View view, boolean isVisiblePercentReach) {
            this.view = new WeakReference<>(view);
            this.isVisiblePercentReach = isVisiblePercentReach;
        }

        ExpPercentOption(View view, String moduleType) {
            this.view = new WeakReference<>(view);
            this.moduleType = moduleType;
        }

        public String getModuleType() {
            return moduleType;
        }

        public View getView() {
            return this.view.get();
        }

        public boolean isRealVisiblePercentReach() {
            return isRealVisiblePercentReach;
        }

        public boolean isVisiblePercentReach() {
            return isVisiblePercentReach;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setRealVisiblePercentReach(boolean realVisiblePercentReach) {
            isRealVisiblePercentReach = realVisiblePercentReach;
        }

        public void setVisiblePercentReach(boolean visiblePercentReach) {
            isVisiblePercentReach = visiblePercentReach;
        }
    }


    /**
     * Callbacks around one exposure. onExpStart runs on attach or focus gain; at reporting,
     * onReloadData runs before the report and onExpEnd after it.
     */
    public interface OnExpListener {
        /**
         * 上报数据监听
         *
         * @param option 选项
         */
        void onReloadData(ShownReportBean option);

        /**
         * 曝光模块开始曝光
         *
         * @param reportBean 上报选项
         */
        void onExpStart(ShownReportBean reportBean);

        /**
         * 曝光模块结束曝光
         *
         * @param reportBean 上报选项
         */
        void onExpEnd(ShownReportBean reportBean);
    }

    /**
     * Holder for a view hash code string, a module type and a city name, with only getters and
     * setters.
     */
    public static class ExpOption {
        private String moduleType;
        private String cityName;
        private String viewHashCode;

        public ExpOption(String viewHashCode, String moduleType, String cityName) {
            this.viewHashCode = viewHashCode;
            this.moduleType = moduleType;
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getModuleType() {
            return moduleType;
        }

        public String getViewHashCode() {
            return viewHashCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setViewHashCode(String viewHashCode) {
            this.viewHashCode = viewHashCode;
        }
    }
}
