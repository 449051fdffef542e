/*
 * Holds the exposure-reporting state of one list item: identifiers, display text, position, dwell
 * time, visibility flags and, for ad modules, the banner entries. ClickPathHelper.scrollReport
 * reads the module type to pick a report. It then reads enterType as the action type, index as the
 * position, and either the news fields or the banner list. For news it first writes totalTime from
 * the dwell time. The other flags are only stored and read back here, so their meaning is set by
 * the code that toggles them.
 */
package com.huawei.android.totemweather.aar.composite.bean;

import com.huawei.android.totemweather.aar.bean.BannerItemInfo;
import com.huawei.android.totemweather.aarnoad.bean.PVClickPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 可见性统计的上报数据bean
 */
public class ShownReportBean {
    private String actionId;
    private String actionType;
    private String contentId;
    /**
     * Passed by ClickPathHelper as the action type argument of both exposure reports; actionType
     * itself is not read there.
     */
    private String enterType;
    private EntryParamsBean entryParamsBean;
    /**
     * scrollReport divides this by 1000 to fill totalTime, so 2500 becomes "2.5".
     */
    private long exposureDwellTime; // 曝光停留时长
    private boolean isExposure;
    private boolean isReport;
    private boolean isReported; // 是否上报完成
    /**
     * Selects the report in scrollReport. News module types send the news fields, ad and
     * middle-banner types send bannerInfoList, and any other value sends nothing.
     */
    private String moduleType;
    private String name;
    private String pageName;
    private String picUrl;
    /**
     * Overwritten by scrollReport for news module types before the news report reads it, so a
     * value set by hand is replaced there.
     */
    private String totalTime;
    /**
     * Starts as an empty list; the setter swaps in the caller's list reference rather than copying
     * into this one.
     */
    private List<PVClickPath.ModuleViewData> moduleViewData = new ArrayList<>();
    private boolean isVisiblePercentExceedFifty = true;

    // 是否可见
    private boolean isVisible = true;

    // 是否是当前城市
    private boolean isCurrentCity = true;

    private boolean isAloneRequestResport = true;

    // 布局下标
    private int index = -1;

    // 是否开启ShownReport统计
    private boolean exposureEnable = true;

    /**
     * While this is empty the ad report sends nothing. Each non-null entry becomes one JSON object
     * with its own position and name.
     */
    private List<BannerItemInfo> bannerInfoList = new ArrayList<>();

    public String getActionId() {
        return actionId;
    }

    public String getActionType() {
        return actionType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in later reports.
     */
    public List<BannerItemInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    public String getContentId() {
        return contentId;
    }

    public String getEnterType() {
        return enterType;
    }

    public EntryParamsBean getEntryParamsBean() {
        return entryParamsBean;
    }

    public long getExposureDwellTime() {
        return exposureDwellTime;
    }

    /**
     * Stays -1 until set, and is then sent as the string "-1" in the news report's pos field.
     */
    public int getIndex() {
        return index;
    }

    public String getModuleType() {
        return moduleType;
    }

    public List<PVClickPath.ModuleViewData> getModuleViewData() {
        return moduleViewData;
    }

    public String getName() {
        return name;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public boolean isAloneRequestResport() {
        return isAloneRequestResport;
    }

    public boolean isCurrentCity() {
        return isCurrentCity;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public boolean isExposureEnable() {
        return exposureEnable;
    }

    public boolean isReport() {
        return isReport;
    }

    public boolean isReported() {
        return isReported;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isVisiblePercentExceedFifty() {
        return isVisiblePercentExceedFifty;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAloneRequestResport(boolean aloneRequestResport) {
        isAloneRequestResport = aloneRequestResport;
    }

    public void setBannerInfoList(List<BannerItemInfo> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCurrentCity(boolean currentCity) {
        isCurrentCity = currentCity;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public void setEntryParamsBean(EntryParamsBean entryParamsBean) {
        this.entryParamsBean = entryParamsBean;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    public void setExposureDwellTime(long exposureDwellTime) {
        this.exposureDwellTime = exposureDwellTime;
    }

    public void setExposureEnable(boolean exposureEnable) {
        this.exposureEnable = exposureEnable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setModuleViewData(List<PVClickPath.ModuleViewData> moduleViewData) {
        this.moduleViewData = moduleViewData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setVisiblePercentExceedFifty(boolean visiblePercentExceedFifty) {
        isVisiblePercentExceedFifty = visiblePercentExceedFifty;
    }
}
