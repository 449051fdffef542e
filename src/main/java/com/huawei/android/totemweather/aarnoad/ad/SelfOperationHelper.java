/*
 * Turns landing-page data into a SelfOperationInfo holding a deep link, package name, web URL and
 * quick link, then opens the best available target. Parsing uses getters inherited from
 * ParseCloudBaseInfo; the DataSource overload first copies only the landing page into a new
 * DataInfo. Every startOperationLink overload funnels into the five-argument form. That form
 * prefers a deep link into an installed app, logs and stops when only a quick link exists, and
 * otherwise opens the web URL. getJumpType gives a label for the chosen route.
 */
package com.huawei.android.totemweather.aarnoad.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.totemweather.customtabs.HwCustomTabsSelector;
import com.huawei.android.totemweather.aarnoad.ad.advertising.ParseCloudBaseInfo;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

public class SelfOperationHelper extends ParseCloudBaseInfo {
    private static final String TAG = "SelfOperationHelper";
    /**
     * Created on first use by the synchronized getInstance; the private constructor keeps other
     * classes from making more instances.
     */
    private static SelfOperationHelper sInstance;

    private SelfOperationHelper() {
    }

    /**
     * 获取实例
     *
     * @return 返回实例对象
     */
    public static synchronized SelfOperationHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SelfOperationHelper();
        }
        return sInstance;
    }

    /**
     * Passed through the startOperationLink overloads; the two-argument and four-argument forms
     * supply null.
     */
    public interface SelfOperationReportListener {
        void onReport(String jumpType);
    }

    /**
     * 自运营数据解析
     *
     * @param dataInfo 源数据
     * @return 解析后的数据
     */
    public SelfOperationInfo convertSelfOperationInfo(DataInfo dataInfo) {
        // Each field is filled by the matching inherited getter applied to the same dataInfo.
        SelfOperationInfo selfOperationInfo = new SelfOperationInfo();
        selfOperationInfo.setOperationDeeplink(getDeepLink(dataInfo));
        selfOperationInfo.setPackageName(getPackageName(dataInfo));
        selfOperationInfo.setWebUrl(getUrl(dataInfo));
        selfOperationInfo.setQuickLink(getQuickLink(dataInfo));
        return selfOperationInfo;
    }

    /**
     * 跳转业务方法
     *
     * @param context             上下文
     * @param selfOperationInfo   解析后的广告数据
     * @param reportListener      广告上报监听
     * @param isNotSupportQuickApp 是否不支持快应用
     * @param webviewUrl          跳转到webview的链接
     */
    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo,
                                   SelfOperationReportListener reportListener, boolean isNotSupportQuickApp,
                                   String webviewUrl) {
        // A null info returns right after logging, so no link is opened.
        if (selfOperationInfo == null) {
            HwLog.info(TAG, "startOperationLink selfOperationInfo is null");
            return;
        }
        String packageName = selfOperationInfo.getPackageName();
        String operationDeepLink = selfOperationInfo.getOperationDeeplink();
        String quickLink = selfOperationInfo.getQuickLink();
        String webUrl = selfOperationInfo.getWebUrl();
        // A non-empty webviewUrl replaces the parsed web URL, letting callers choose the page
        // opened in the web-view branch. The overloads that pass "" keep the parsed URL.
        if (!TextUtils.isEmpty(webviewUrl)) {
            webUrl = webviewUrl;
        }
        boolean isInstall = MobileInfoHelper.checkIsInstall(packageName);
        // The deep link is used only when the package is installed, the link is non-empty and the
        // context is an Activity. For example, an installed app with a non-Activity context, or an
        // uninstalled package, falls through to the quick-link check.
        if (isInstall && !TextUtils.isEmpty(operationDeepLink) && context instanceof Activity) {
            WeatherHbmLinkUtils.openDeepLink((Activity) context, operationDeepLink);
        } else if (!TextUtils.isEmpty(quickLink)) {
            HwLog.info(TAG, "not support quickApp");
        } else {
            //跳转到webview的逻辑
            if (isNotSupportQuickApp) {
                HwCustomTabsSelector.startWeatherUrlActivity(context, webUrl);
            } else {
                Utils.startWeatherWebViewActivity(context, webUrl, true);
            }
        }
    }


    /**
     * 自运营数据解析
     *
     * @param dataSource 原始数据
     * @return 解析后的数据
     */
    public SelfOperationInfo convertSelfOperationInfo(DataSource dataSource) {
        // Only the landing page is copied, so the getters see a DataInfo whose other fields keep
        // their defaults. dataSource must not be null, because getLandingPage is called on it
        // directly.
        DataInfo dataInfo = new DataInfo();
        dataInfo.setLandingPage(dataSource.getLandingPage());
        SelfOperationInfo selfOperationInfo = new SelfOperationInfo();
        selfOperationInfo.setOperationDeeplink(getDeepLink(dataInfo));
        selfOperationInfo.setPackageName(getPackageName(dataInfo));
        selfOperationInfo.setWebUrl(getUrl(dataInfo));
        selfOperationInfo.setQuickLink(getQuickLink(dataInfo));
        return selfOperationInfo;
    }

    /**
     * 跳转业务方法
     *
     * @param context           上下文
     * @param selfOperationInfo 解析后的广告数据
     */
    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo) {
        // Passes a null listener to the three-argument overload, which then adds false and an
        // empty web URL.
        this.startOperationLink(context, selfOperationInfo, null);
    }

    /**
     * 跳转业务方法
     *
     * @param context           上下文
     * @param selfOperationInfo 解析后的广告数据
     * @param reportListener    广告上报监听
     */
    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo,
                                   SelfOperationReportListener reportListener) {
        this.startOperationLink(context, selfOperationInfo, reportListener, false, "");
    }

    /**
     * 跳转业务方法
     *
     * @param context             上下文
     * @param selfOperationInfo   解析后的广告数据
     * @param isNotSupportQuickApp 是否不支持快应用
     * @param webviewUrl          跳转到webview的链接
     */
    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo,
                                   boolean isNotSupportQuickApp, String webviewUrl) {
        this.startOperationLink(context, selfOperationInfo, null, isNotSupportQuickApp, webviewUrl);
    }

    /**
     * 获取跳转方式
     *
     * @param selfOperationInfo 解析后的广告数据
     */
    public String getJumpType(SelfOperationInfo selfOperationInfo) {
        if (selfOperationInfo == null) {
            return null;
        }
        // A null info returns null. Otherwise an installed package gives jump_to_deep_link even
        // when the deep link is empty or the caller's context is not an Activity, unlike the
        // conditions startOperationLink applies. If the package is not installed, a non-empty
        // quick link gives jump_to_fast_app, and anything else gives jump_to_H5.
        String type = null;
        String packageName = selfOperationInfo.getPackageName();
        String quickLink = selfOperationInfo.getQuickLink();
        boolean isInstall = MobileInfoHelper.checkIsInstall(packageName);
        if (isInstall) {
            type = "jump_to_deep_link";
        } else if (!TextUtils.isEmpty(quickLink)) {
            type = "jump_to_fast_app";
        } else {
            type = "jump_to_H5";
        }
        return type;
    }
}
