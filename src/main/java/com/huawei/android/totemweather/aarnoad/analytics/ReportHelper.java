/*
 * Builds and sends analytics events for the weather home page and the landing page through the
 * ReportClient builder. Every report method starts with ReportClient.get and an event name, chains
 * field setters, and ends with setCommonReportData().build().report(). The click and exposure
 * variants differ only in the fixed strings they set and the arguments they copy in. Banner and
 * one-word exposure reports first pass isOverFifty, which reads and clears a flag held on the
 * caller's ShownReportBean, so that bean is the state shared between the view code and these
 * calls. Callers reach the methods through the lazily created singleton returned by getInstance.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.WeatherComponentsNoAdSdk;
import com.huawei.android.totemweather.aarnoad.bean.BannerItemInfo;
import com.huawei.android.totemweather.aarnoad.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.bean.WeatherBeautyInfo;
import com.huawei.android.totemweather.aarnoad.bean.WeatherOneTipBean;

public class ReportHelper {
    public static final int EXPOSURE_TIME = 500;
    public static final int TAG_ID_REPORT_SHOWN_KEY = R.id.report_shown_key;
    private static final String TAG = "ReportHelper";
    /**
     * Volatile so that a thread which sees a non-null value also sees the fully constructed object
     * under double-checked locking.
     */
    private static volatile ReportHelper sInstance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from creating two instances.
     */
    public static ReportHelper getInstance() {
        if (sInstance == null) {
            synchronized (ReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new ReportHelper();
                }
            }
        }
        return sInstance;
    }

    // Consumes the bean's over-50% flag, so a visible item is reported only once per flag set
    public boolean isOverFifty(ShownReportBean bean) {
        // With the SDK-wide isNeedFiftyPer switch off, the check passes on every call and leaves
        // the bean's flag untouched, so repeated exposure calls each report. With the switch on,
        // the bean must be non-null because its flag is read directly.
        if (!WeatherComponentsNoAdSdk.isNeedFiftyPer) {
            return true;
        }
        if (bean.isOverFiftyPer()) {
            bean.setOverFiftyPer(false);
            return true;
        }
        return false;
    }

    /**
     * Reports a "show" event for the bottom banner when the bean passes isOverFifty. For example,
     * with the switch on and the flag set, the first call reports and clears the flag, and a
     * second call returns without reporting until the flag is set again.
     */
    public void reportBannerExposure(ShownReportBean bannerShownBean) {
        if (!isOverFifty(bannerShownBean)) {
            return;
        }
        ReportClient.get("action_module_view").setPageName("page_weather_home")
            .setActionType("show").setBottomBannerContentList(bannerShownBean).setCommonReportData().build().report();
    }

    /**
     * Same gate and event as reportBannerExposure, but the bean's content is sent as the one-word
     * list instead.
     */
    public void reportOneWordExposure(ShownReportBean oneWordShownBean) {
        if (!isOverFifty(oneWordShownBean)) {
            return;
        }
        ReportClient.get("action_module_view").setPageName("page_weather_home")
            .setActionType("show").setOneWordContentList(oneWordShownBean).setCommonReportData().build().report();
    }

    /**
     * isOverFifty runs before isForce is tested, so a forced call still clears a set flag. With
     * isForce true the event is sent whether or not the flag was set.
     */
    public void reportOneWordExposure(ShownReportBean oneWordShownBean, boolean isForce) {
        if (!isOverFifty(oneWordShownBean) && !isForce) {
            return;
        }
        ReportClient.get("action_module_view").setPageName("page_weather_home")
            .setActionType("show").setOneWordContentList(oneWordShownBean).setCommonReportData().build().report();
    }

    /**
     * A null banner sends nothing. The event name WT_111 is shared with reportOneWordClick, and
     * posCode "bottom" tells the two apart. The int index is turned into text, so index 3 is sent
     * as "3".
     */
    public void reportBottomBannerClick(BannerItemInfo bannerInfo, String jumpType) {
        if (bannerInfo == null) {
            return;
        }
        ReportClient.get("WT_111").setPageName("page_weather_home")
            .setPosCode("bottom").setPicUrl(bannerInfo.getPicUrl()).setName(bannerInfo.getName())
            .setIndex(String.valueOf(bannerInfo.getIndex()))
            .setResourceCode(bannerInfo.getResourceCode())
            .setResourceType(bannerInfo.getResourceType())
            .setResourceUrl(bannerInfo.getResourceUrl())
            .setResourceId(bannerInfo.getResourceId())
            .setJumpTo("Weather")
            .setJumpType(jumpType)
            .setAdType(bannerInfo.getAdType())
            .setCommonReportData().build().report();
    }

    /**
     * Close click on an ad on the landing page. Ad type "4" and content type "2" are fixed here,
     * and everything else comes from the caller unchanged.
     */
    public void reportLandingPageAdClose(String enterType, String moduleType, String resource, String slotId,
                                         String text, String pos) {
        ReportClient.get("action_module_function")
            .setPageName("page_landing_page")
            .setEnterType(enterType)
            .setActionType("click")
            .setActionId("close")
            .setModuleType(moduleType)
            .setResource(resource)
            .setAdType("4")
            .setContentType("2")
            .setSlotId(slotId)
            .setText(text)
            .setPos(pos)
            .setCommonReportData().build().report();
    }

    /**
     * Back-button click; it carries the source title but no action id.
     */
    public void reportLandingPageBackBtnClick(String enterType, String sourceTitle, String moduleType) {
        ReportClient.get("action_module_function")
            .setPageName("page_landing_page")
            .setEnterType(enterType)
            .setSourceTitle(sourceTitle)
            .setActionType("click")
            .setModuleType(moduleType)
            .setCommonReportData()
            .build().report();
    }

    /**
     * Like reportLandingPageAdClose, but with ad type "0", a caller-supplied action id, and no
     * slot id or position.
     */
    public void reportLandingPageInfoAd(String enterType, String actionId, String moduleType, String resource,
                                        String text) {
        ReportClient.get("action_module_function")
            .setPageName("page_landing_page")
            .setEnterType(enterType)
            .setActionType("click")
            .setActionId(actionId)
            .setModuleType(moduleType)
            .setResource(resource)
            .setAdType("0")
            .setContentType("2")
            .setText(text)
            .setCommonReportData()
            .build().report();
    }

    /**
     * Module type "informationFlow_news" and action id "name" are fixed. The position arrives
     * already as a string, unlike in reportLandingPagePPSClick.
     */
    public void reportLandingPageInfoClick(String enterType, String sourceTitle, String text, String contentId,
                                           String pos) {
        ReportClient.get("action_module_function")
            .setPageName("page_landing_page")
            .setEnterType(enterType)
            .setSourceTitle(sourceTitle)
            .setActionType("click")
            .setModuleType("informationFlow_news")
            .setActionId("name")
            .setContentId(contentId)
            .setText(text)
            .setPos(pos)
            .setCommonReportData()
            .build().report();
    }

    /**
     * Sends the same "show" event as reportLandingPageNews, but without an enter type.
     */
    public void reportLandingPageInfoProgress(String contentList) {
        ReportClient.get("action_module_view")
            .setPageName("page_landing_page")
            .setActionType("show")
            .setContentList(contentList)
            .setCommonReportData()
            .build().report();
    }

    public void reportLandingPageNews(String enterType, String contentList) {
        ReportClient.get("action_module_view")
            .setPageName("page_landing_page")
            .setEnterType(enterType)
            .setActionType("show")
            .setContentList(contentList)
            .setCommonReportData()
            .build().report();
    }

    /**
     * The int position is converted with String.valueOf, so 2 becomes "2". Resource "PPS", module
     * "middle_banner", ad type "4" and content type "2" are fixed.
     */
    public void reportLandingPagePPSClick(String enterType, String slotId, String contentId, String text,
                                          int pos) {
        ReportClient.get("action_module_function")
            .setPageName("page_landing_page")
            .setEnterType(enterType)
            .setActionType("click")
            .setActionId("name")
            .setModuleType("middle_banner")
            .setResource("PPS")
            .setAdType("4")
            .setContentType("2")
            .setSlotId(slotId)
            .setContentId(contentId)
            .setText(text)
            .setPos(String.valueOf(pos))
            .setCommonReportData()
            .build().report();
    }

    /**
     * Builds exactly the same fields as reportLandingPageNews.
     */
    public void reportLandingPagePPSExposure(String enterType, String contentList) {
        ReportClient.get("action_module_view")
            .setPageName("page_landing_page")
            .setEnterType(enterType)
            .setActionType("show")
            .setContentList(contentList)
            .setCommonReportData()
            .build().report();
    }

    /**
     * Uses the page-level event action_page_view rather than the module events. totalTime is
     * passed through as text, with no unit conversion here.
     */
    public void reportLandingPageTime(String enterType, String sourceTitle, String totalTime) {
        ReportClient.get("action_page_view")
            .setPageName("page_landing_page")
            .setActionType("show")
            .setEnterType(enterType)
            .setSourceTitle(sourceTitle)
            .setTotalTime(totalTime)
            .setCommonReportData()
            .build().report();
    }

    /**
     * A null bean sends nothing. This shares WT_111 with the bottom banner click but sets no page
     * name. It passes the index exactly as the bean returns it and fixes the resource code at "0".
     */
    public void reportOneWordClick(WeatherOneTipBean weatherOneWordBean, String jumpType, String jumpTo) {
        if (weatherOneWordBean == null) {
            return;
        }
        ReportClient.get("WT_111").setPosCode("oneword")
            .setPicUrl(weatherOneWordBean.getUrlIcon())
            .setName(weatherOneWordBean.getOneTip())
            .setIndex(weatherOneWordBean.getIndex())
            .setJumpType(jumpType)
            .setJumpTo(jumpTo)
            .setResourceCode("0")
            .setCommonReportData()
            .build()
            .report();
    }

    /**
     * Both strings are handed to a single setBeautyContentList call, so forecast and beauty
     * content go out in one show event. reportForecast sends forecast content alone through
     * setForecastContentList.
     */
    public void reportForecastAndBeauty(String forecastJson, String beautyStr) {
        ReportClient.get("action_module_view")
                .setPageName("page_weather_home")
                .setActionType("show")
                .setBeautyContentList(forecastJson, beautyStr)
                .setCommonReportData()
                .build()
                .report();
    }

    public void reportForecast(String forecastStr) {
        ReportClient.get("action_module_view")
                .setPageName("page_weather_home")
                .setActionType("show")
                .setForecastContentList(forecastStr)
                .setCommonReportData()
                .build()
                .report();
    }

    /**
     * A null info object sends nothing. The title comes from the info object, but the target URL
     * is a separate argument. Content id "water_fall" is shared with reportBeautySwipe.
     */
    public void reportBeautyBannerClick(WeatherBeautyInfo weatherBeautyInfo, String resourceUrl) {
        if (weatherBeautyInfo == null) {
            return;
        }
        ReportClient.get("action_module_function")
                .setPageName("page_weather_home")
                .setActionType("click")
                .setModuleType("beautiful_scene")
                .setContentId("water_fall")
                .setName(weatherBeautyInfo.getTitle())
                .setResourceUrl(resourceUrl)
                .setJumpTo("Weather")
                .setJumpType("jump_to_H5")
                .setCommonReportData()
                .build()
                .report();
    }

    /**
     * Same module as the beauty banner click, but with content id "enter_beautiful_scene" and no
     * name.
     */
    public void reportBeautyMoreClick(String resourceUrl) {
        ReportClient.get("action_module_function")
                .setPageName("page_weather_home")
                .setActionType("click")
                .setModuleType("beautiful_scene")
                .setContentId("enter_beautiful_scene")
                .setResourceUrl(resourceUrl)
                .setJumpTo("Weather")
                .setJumpType("jump_to_H5")
                .setCommonReportData()
                .build()
                .report();
    }

    /**
     * The swipe action carries no name or URL, only the module and content id.
     */
    public void reportBeautySwipe() {
        ReportClient.get("action_module_function")
                .setPageName("page_weather_home")
                .setActionType("swipe")
                .setModuleType("beautiful_scene")
                .setContentId("water_fall")
                .setCommonReportData()
                .build()
                .report();
    }

    /**
     * There is no null guard. All variable fields come straight from the arguments, with module
     * "weatherForecastBanner" and jump type "jump_to_H5" fixed.
     */
    public void reportForecastClick(String title, String resourceUrl, String picUrl) {
        ReportClient.get("action_module_function")
                .setPageName("page_weather_home")
                .setActionType("click")
                .setModuleType("weatherForecastBanner")
                .setContentId("weather_forecast_banner")
                .setName(title)
                .setResourceUrl(resourceUrl)
                .setJumpTo("Weather")
                .setJumpType("jump_to_H5")
                .setPicUrl(picUrl)
                .setCommonReportData()
                .build()
                .report();
    }
}
