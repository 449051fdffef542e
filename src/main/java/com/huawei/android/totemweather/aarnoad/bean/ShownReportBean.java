/*
 * Holds the per-view state for an exposure and click report: strings about the entry, content and
 * page, exposure timing, three lists of banner and module data, and flags that gate or record
 * reporting. Nothing here computes anything, and every field changes only through its own setter,
 * so the order in which expStartTime, the visibility flags and isReported get set is up to the
 * callers. The three list fields start as empty ArrayList instances, and the getters hand out
 * those same list objects, so callers can fill them in place.
 */
package com.huawei.android.totemweather.aarnoad.bean;

import java.util.ArrayList;
import java.util.List;

public class ShownReportBean {

    //入口类型
    private String enterType;
    private String name;

    //广告素材id
    private String contentId;
    //广告位id
    private String actionId;
    private String picUrl;
    private String pageName;
    //跳转方式
    private String actionType;
    //模块类型
    private String moduleType;
    //总时长
    private String totalTime;

    //曝光开始时间
    private long expStartTime;
    //曝光停留时长
    private long exposureDwellTime;
    //banner状态集合
    private List<PVClickPath.BannerData> bannerDataList = new ArrayList<>();
    //banner露出的数据
    private List<BannerItemInfo> bannerInfoList = new ArrayList<>();
    //模块内容
    private List<PVClickPath.ModuleViewData> moduleViewData = new ArrayList<>();

    //是否曝光>50%
    private boolean overFiftyPer = false;
    //是否显示view,true可见曝光
    private boolean isVisible = true;
    //是否当前城市
    private boolean isCurrentCity = true;
    /**
     * isExposure, isReport and isReported are three separate flags that all start false; the class
     * never sets one from another, so the caller must update each one on its own.
     */
    private boolean isExposure;
    private boolean isReport;
    //是否已经上报过，数据上报以后改为true
    private boolean isReported;

    //view索引
    private int index = -1;
    //是否单独接口请求后上报
    private boolean isAloneRequestResport = true;
    //是否可以上报曝光
    private boolean exposureEnable = true;

    public String getActionId() {
        return actionId;
    }

    public String getActionType() {
        return actionType;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this bean's banner state
     * directly. It stays empty until something adds to it or setBannerDataList replaces it.
     */
    public List<PVClickPath.BannerData> getBannerDataList() {
        return bannerDataList;
    }

    public List<BannerItemInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    public String getContentId() {
        return contentId;
    }

    public String getEnterType() {
        return enterType;
    }

    public long getExpStartTime() {
        return expStartTime;
    }

    public long getExposureDwellTime() {
        return exposureDwellTime;
    }

    /**
     * Returns -1 until setIndex has been called, because the field starts at -1 rather than 0.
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

    /**
     * totalTime is kept as a String, while expStartTime and exposureDwellTime are longs, so any
     * arithmetic on it needs parsing by the caller.
     */
    public String getTotalTime() {
        return totalTime;
    }

    /**
     * Starts true, like isVisible, isCurrentCity and exposureEnable; overFiftyPer and the three
     * report flags start false.
     */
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

    public boolean isOverFiftyPer() {
        return overFiftyPer;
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

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAloneRequestResport(boolean aloneRequestResport) {
        isAloneRequestResport = aloneRequestResport;
    }

    /**
     * Stores the given list reference as it is. Passing null replaces the initial empty list, and
     * getBannerDataList then returns null.
     */
    public void setBannerDataList(List<PVClickPath.BannerData> bannerDataList) {
        this.bannerDataList = bannerDataList;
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

    public void setExpStartTime(long expStartTime) {
        this.expStartTime = expStartTime;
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

    /**
     * As with the two banner list setters, the list is stored by reference, so later changes the
     * caller makes to it show up in this bean.
     */
    public void setModuleViewData(List<PVClickPath.ModuleViewData> moduleViewData) {
        this.moduleViewData = moduleViewData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverFiftyPer(boolean overFiftyPer) {
        this.overFiftyPer = overFiftyPer;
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

    /**
     * Nothing in this class resets this flag; once set to true it stays true until a caller sets
     * it back to false.
     */
    public void setReported(boolean reported) {
        isReported = reported;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
