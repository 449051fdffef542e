/*
 * Singleton that turns cloud ad data into a SelfOperationInfo (deep link, package name, web URL,
 * quick link) using the ParseCloudBaseInfo getters, and then opens it. The startOperationLink
 * overloads all pass their defaults to the five-argument one. That method tries the deep link
 * first, then a web page, and calls the report listener afterwards, except when a quick link makes
 * it return early.
 */
package com.huawei.android.totemweather.aar.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.totemweather.customtabs.HwCustomTabsSelector;
import com.huawei.android.totemweather.aar.ad.advertising.ParseCloudBaseInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

// 通用化的自运营广告逻辑接口,处理自运营广告解析和跳转
public class SelfOperationHelper extends ParseCloudBaseInfo {
    private static final String TAG = "SelfOperationHelper";
    private static SelfOperationHelper sInstance = null;

    private SelfOperationHelper() {
    }

    /**
     * Lazy creation is synchronized so concurrent first calls still share one instance.
     */
    public static synchronized SelfOperationHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SelfOperationHelper();
        }
        return sInstance;
    }

    // datainfo转自运营广告实体
    public SelfOperationInfo convertSelfOperationInfo(DataInfo info) {
        SelfOperationInfo selfOperationInfo = new SelfOperationInfo();
        selfOperationInfo.setOperationDeeplink(getDeepLink(info));
        selfOperationInfo.setPackageName(getPackageName(info));
        selfOperationInfo.setWebUrl(ParseCloudBaseInfo.getUrl(info));
        selfOperationInfo.setQuickLink(getQuickLink(info));
        return selfOperationInfo;
    }

    // datasource转自运营广告实体
    public SelfOperationInfo convertSelfOperationInfo(DataSource dataSource) {
        DataInfo info = new DataInfo();
        // Only the landing page is copied into the new DataInfo, so every field of the result is
        // taken from it.
        info.setLandingPage(dataSource.getLandingPage());
        SelfOperationInfo selfOperationInfo = new SelfOperationInfo();
        selfOperationInfo.setOperationDeeplink(getDeepLink(info));
        selfOperationInfo.setPackageName(getPackageName(info));
        selfOperationInfo.setWebUrl(ParseCloudBaseInfo.getUrl(info));
        selfOperationInfo.setQuickLink(getQuickLink(info));
        return selfOperationInfo;
    }

    // 跳转上报
    public interface SelfOperationReportListener {
        void onReport(String jumpType);
    }

    // 获取落地页类型
    public String getJumpType(SelfOperationInfo info) {
        // Returns null for null info and an empty string otherwise; this is the value listeners
        // receive in onReport.
        if (info == null) {
            return null;
        }
        String jumpType = "";
        return jumpType;
    }

    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo, boolean openWebViewAct,
            String url) {
        // The url argument overrides the ad's web URL; no listener is used.
        startOperationLink(context, selfOperationInfo, null, openWebViewAct, url);
    }

    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo) {
        startOperationLink(context, selfOperationInfo, null);
    }

    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo,
                                   SelfOperationReportListener listener) {
        // Defaults are no custom-tabs activity and an empty override, so the ad's own web URL is
        // opened.
        startOperationLink(context, selfOperationInfo, listener, false, "");
    }

    // 入口处理跳转
    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo, SelfOperationReportListener listener,
            boolean openWebViewAct, String articleCardInfo) {
        if (selfOperationInfo == null) {
            HwLog.info(TAG, "startOperationLink selfOperationInfo is null");
            return;
        }
        String adPackage = selfOperationInfo.getPackageName();
        String deepLink = selfOperationInfo.getOperationDeeplink();
        String quickLink = selfOperationInfo.getQuickLink();
        String webUrl = selfOperationInfo.getWebUrl();

        String url;
        if (TextUtils.isEmpty(articleCardInfo)) {// 没有传入链接则使用广告信息中的链接
            url = webUrl;
        } else {
            url = articleCardInfo;
        }

        // The deep link is used only if the ad's package is installed, the link is non-empty and
        // the context is an Activity; openDeepLink's return value is not checked.
        if (MobileInfoHelper.checkIsInstall(adPackage) && !TextUtils.isEmpty(deepLink) && context instanceof Activity) {
            WeatherHbmLinkUtils.openDeepLink((Activity) context, deepLink);
        } else {
            // A non-empty quick link returns before the listener is called, so nothing is
            // reported. Otherwise the url (which may be empty) opens in the custom-tabs activity
            // or in the in-app web view.
            if (!TextUtils.isEmpty(quickLink)) {
                HwLog.info(TAG, "not support quickApp");
                return;
            } else if (openWebViewAct) {
                HwCustomTabsSelector.startWeatherUrlActivity(context, url);
            } else {
                Utils.startWeatherWebViewActivity(context, url, true);
            }
        }
        // The report is made after either the deep-link path or the web path.
        if (listener != null) {
            listener.onReport(getJumpType(selfOperationInfo));
        }
    }
}
