/*
 * Holds one mutable report record: the outer class carries a flat set of String fields, four lists
 * and one InfoData object. Most of the nested static classes describe what those members hold.
 * ModuleViewData, BannerData, StatusData and LabelData are the list item types, and InfoData is
 * the single object's type. StayTimeData and HomePageModule are separate value holders that no
 * outer field refers to. Every accessor reads or writes its field directly, with no validation,
 * conversion or copying, so null, empty and any other text pass through unchanged. The list
 * getters return the live lists, and setOneModuleViewData is the only method that changes a list's
 * contents instead of its reference.
 */
package com.huawei.android.totemweather.aarnoad.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The outer record has only the implicit no-argument constructor, so every String field and
 * infoData start as null and are filled one setter at a time. Code that reads a record must treat
 * an unset field as null, not as empty text, because no getter supplies a default.
 */
public class PVClickPath {
    private String action;
    private String actionArea;
    private String actionId;
    private String actionType;
    private String adType;
    private String addCityUseRecommend;
    private String addCityUseSearch;
    private String agree;
    private String agreeLocation;
    private String agreePrivacy;
    /**
     * Starts as an empty ArrayList so a new record can be appended to through getBannerDataList
     * without a null check. That holds only until setBannerDataList replaces the reference, which
     * it will do even with null.
     */
    private List<BannerData> bannerDataList = new ArrayList();
    /**
     * Every scalar field of the outer class is a String, this one included, so nothing here parses
     * or range-checks a number. "3", "" and "abc" are all stored exactly as given, and any numeric
     * reading happens in the caller.
     */
    private String cityCount;
    private String cityMoreThanTenReminder;
    private String consent;
    private String contentId;
    private String contentType;
    private String cpId;
    private String currentLocationEnable;
    private String date;
    private String doubleCity;
    private String dType;
    private String enterType;
    private String firstPageStayTime;
    private String flowId;
    private String fourOneInstall;
    private String fourTwoInstall;
    private String from;
    private String honorFourTwoInstall;
    private String hwAdConsent;
    private String index;
    /**
     * Unlike the four lists, infoData has no initializer, so getInfoData returns null until
     * setInfoData is called.
     */
    private InfoData infoData;
    private String isAd;
    private String isSilent;
    private String jumpLink;
    private String jumpTo;
    private String jumpType;
    /**
     * Same pattern as bannerDataList: an empty ArrayList at construction, replaced wholesale by
     * setLabelDataList.
     */
    private List<LabelData> labelDataList = new ArrayList();
    private String lifeIndexPosCode;
    private String lifeIndexSuggestName;
    private String lifeIndexTypeName;
    private String message;
    private String moduleType;
    /**
     * This is the list that setOneModuleViewData empties and refills in place. Any list object
     * stored here through setModuleViewData is therefore subject to that clearing.
     */
    private List<ModuleViewData> moduleViewData = new ArrayList();
    private String name;
    private String newsUrl;
    private String noNetworkTurnOn;
    private String pageName;
    private String patternType;
    private String personalAdConsent;
    private String picUrl;
    private String pictureStyle;
    private String playProgress;
    private String pos;
    private String posCode;
    private String ppsUniqueId;
    private String provider;
    private String pushAction;
    private String pushContent;
    private String pushId;
    private String pushLinkType;
    private String pushTitle;
    private String pushType;
    private String quickBar;
    private String residentCitySet;
    private String resource;
    private String resourceCode;
    private String resourceId;
    private String resourceType;
    private String resourceUrl;
    private String resultCode;
    private String scene;
    private String setCurrentLocationResident;
    private String shareTo;
    private String shareType;
    private String slotId;
    private String source;
    private String sourceTitle;
    private String stPageStayTime;
    /**
     * Empty at construction, and replaced by reference through setStatusDataList. Items are added
     * by calling add on the list that getStatusDataList returns.
     */
    private List<StatusData> statusDataList = new ArrayList();
    private String subName;
    private String taskId;
    private String temperatureType;
    private String text;
    private String thirdAdConsent;
    private String totalTime;
    private String updateInterval;
    private String vendorId;

    /**
     * Getters in this class return the field as stored. None substitutes a default or trims text,
     * so an unset field comes back null and an empty string comes back empty.
     */
    public String getAction() {
        return this.action;
    }

    public String getActionArea() {
        return this.actionArea;
    }

    public String getActionId() {
        return this.actionId;
    }

    public String getActionType() {
        return this.actionType;
    }

    public String getAdType() {
        return this.adType;
    }

    public String getAddCityUseRecommend() {
        return this.addCityUseRecommend;
    }

    public String getAddCityUseSearch() {
        return this.addCityUseSearch;
    }

    public String getAgree() {
        return this.agree;
    }

    public String getAgreeLocation() {
        return this.agreeLocation;
    }

    public String getAgreePrivacy() {
        return this.agreePrivacy;
    }

    /**
     * Returns the record's own list object, not a copy. Adding or removing items through the
     * returned list changes this record directly, which is how items are meant to be added when no
     * setter call is made.
     */
    public List<BannerData> getBannerDataList() {
        return this.bannerDataList;
    }

    public String getCityCount() {
        return this.cityCount;
    }

    public String getCityMoreThanTenReminder() {
        return this.cityMoreThanTenReminder;
    }

    public String getConsent() {
        return this.consent;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCpId() {
        return this.cpId;
    }

    public String getCurrentLocationEnable() {
        return this.currentLocationEnable;
    }

    public String getDType() {
        return this.dType;
    }

    public String getDate() {
        return this.date;
    }

    public String getDoubleCity() {
        return this.doubleCity;
    }

    public String getEnterType() {
        return this.enterType;
    }

    public String getFirstPageStayTime() {
        return this.firstPageStayTime;
    }

    public String getFlowId() {
        return this.flowId;
    }

    public String getFourOneInstall() {
        return this.fourOneInstall;
    }

    public String getFourTwoInstall() {
        return this.fourTwoInstall;
    }

    public String getFrom() {
        return this.from;
    }

    public String getHonorFourTwoInstall() {
        return this.honorFourTwoInstall;
    }

    public String getHwAdConsent() {
        return this.hwAdConsent;
    }

    public String getIndex() {
        return this.index;
    }

    /**
     * Returns the stored InfoData object itself, so changing its fields through the returned
     * reference changes what this record holds. The result is null when setInfoData was never
     * called.
     */
    public InfoData getInfoData() {
        return this.infoData;
    }

    public String getIsAd() {
        return this.isAd;
    }

    public String getIsSilent() {
        return this.isSilent;
    }

    public String getJumpLink() {
        return this.jumpLink;
    }

    public String getJumpTo() {
        return this.jumpTo;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    /**
     * Returns the live label list; see getBannerDataList for the in-place behaviour.
     */
    public List<LabelData> getLabelDataList() {
        return this.labelDataList;
    }

    public String getLifeIndexPosCode() {
        return this.lifeIndexPosCode;
    }

    public String getLifeIndexSuggestName() {
        return this.lifeIndexSuggestName;
    }

    public String getLifeIndexTypeName() {
        return this.lifeIndexTypeName;
    }

    public String getMessage() {
        return this.message;
    }

    public String getModuleType() {
        return this.moduleType;
    }

    /**
     * Returns the live list. A reference kept from an earlier call will see a later
     * setOneModuleViewData clear and refill it, but not a later setModuleViewData, which swaps in
     * a different list object.
     */
    public List<ModuleViewData> getModuleViewData() {
        return this.moduleViewData;
    }

    public String getName() {
        return this.name;
    }

    public String getNewsUrl() {
        return this.newsUrl;
    }

    public String getNoNetworkTurnOn() {
        return this.noNetworkTurnOn;
    }

    public String getPageName() {
        return this.pageName;
    }

    public String getPatternType() {
        return this.patternType;
    }

    public String getPersonalAdConsent() {
        return this.personalAdConsent;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getPictureStyle() {
        return this.pictureStyle;
    }

    public String getPlayProgress() {
        return this.playProgress;
    }

    public String getPos() {
        return this.pos;
    }

    public String getPosCode() {
        return this.posCode;
    }

    public String getPpsUniqueId() {
        return this.ppsUniqueId;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getPushAction() {
        return this.pushAction;
    }

    public String getPushContent() {
        return this.pushContent;
    }

    public String getPushId() {
        return this.pushId;
    }

    public String getPushLinkType() {
        return this.pushLinkType;
    }

    public String getPushTitle() {
        return this.pushTitle;
    }

    public String getPushType() {
        return this.pushType;
    }

    public String getQuickBar() {
        return this.quickBar;
    }

    public String getResidentCitySet() {
        return this.residentCitySet;
    }

    public String getResource() {
        return this.resource;
    }

    public String getResourceCode() {
        return this.resourceCode;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getScene() {
        return this.scene;
    }

    /**
     * The field name itself begins with "set", so its accessors are getSetCurrentLocationResident
     * and setSetCurrentLocationResident. Code that derives property names from method names gets
     * setCurrentLocationResident as the property.
     */
    public String getSetCurrentLocationResident() {
        return this.setCurrentLocationResident;
    }

    public String getShareTo() {
        return this.shareTo;
    }

    public String getShareType() {
        return this.shareType;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public String getSource() {
        return this.source;
    }

    public String getSourceTitle() {
        return this.sourceTitle;
    }

    public String getStPageStayTime() {
        return this.stPageStayTime;
    }

    /**
     * Returns the live status list, not a copy, so appending to it adds to this record.
     */
    public List<StatusData> getStatusDataList() {
        return this.statusDataList;
    }

    public String getSubName() {
        return this.subName;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getTemperatureType() {
        return this.temperatureType;
    }

    public String getText() {
        return this.text;
    }

    public String getThirdAdConsent() {
        return this.thirdAdConsent;
    }

    public String getTotalTime() {
        return this.totalTime;
    }

    public String getUpdateInterval() {
        return this.updateInterval;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    /**
     * Setters assign without any check. Calling one twice keeps only the last value, and passing
     * null clears the field back to its initial state.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setActionArea(String actionArea) {
        this.actionArea = actionArea;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAddCityUseRecommend(String addCityUseRecommend) {
        this.addCityUseRecommend = addCityUseRecommend;
    }

    public void setAddCityUseSearch(String addCityUseSearch) {
        this.addCityUseSearch = addCityUseSearch;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void setAgreeLocation(String agreeLocation) {
        this.agreeLocation = agreeLocation;
    }

    public void setAgreePrivacy(String agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
    }

    /**
     * Stores the caller's list itself. Later changes made through either reference are visible
     * through both. Passing null makes getBannerDataList return null, so code that appends through
     * the getter then throws NullPointerException.
     */
    public void setBannerDataList(List<BannerData> bannerDataList) {
        this.bannerDataList = bannerDataList;
    }

    public void setCityCount(String cityCount) {
        this.cityCount = cityCount;
    }

    public void setCityMoreThanTenReminder(String cityMoreThanTenReminder) {
        this.cityMoreThanTenReminder = cityMoreThanTenReminder;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCurrentLocationEnable(String currentLocationEnable) {
        this.currentLocationEnable = currentLocationEnable;
    }

    public void setDType(String dType) {
        this.dType = dType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDoubleCity(String doubleCity) {
        this.doubleCity = doubleCity;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public void setFirstPageStayTime(String firstPageStayTime) {
        this.firstPageStayTime = firstPageStayTime;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setFourOneInstall(String fourOneInstall) {
        this.fourOneInstall = fourOneInstall;
    }

    public void setFourTwoInstall(String fourTwoInstall) {
        this.fourTwoInstall = fourTwoInstall;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHonorFourTwoInstall(String honorFourTwoInstall) {
        this.honorFourTwoInstall = honorFourTwoInstall;
    }

    public void setHwAdConsent(String hwAdConsent) {
        this.hwAdConsent = hwAdConsent;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Keeps the given object by reference; passing null clears it.
     */
    public void setInfoData(InfoData infoData) {
        this.infoData = infoData;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }

    public void setIsSilent(String isSilent) {
        this.isSilent = isSilent;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Stores the caller's list by reference, with the same sharing and null behaviour as
     * setBannerDataList.
     */
    public void setLabelDataList(List<LabelData> labelDataList) {
        this.labelDataList = labelDataList;
    }

    public void setLifeIndexPosCode(String lifeIndexPosCode) {
        this.lifeIndexPosCode = lifeIndexPosCode;
    }

    public void setLifeIndexSuggestName(String lifeIndexSuggestName) {
        this.lifeIndexSuggestName = lifeIndexSuggestName;
    }

    public void setLifeIndexTypeName(String lifeIndexTypeName) {
        this.lifeIndexTypeName = lifeIndexTypeName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * After this call the record holds the caller's list, so a later setOneModuleViewData empties
     * that same list. A caller that keeps its own reference will see it cut down to one item. If
     * the list given here does not support clear, such as one from List.of, the later call throws
     * UnsupportedOperationException. If null is given here, the later call throws
     * NullPointerException.
     */
    public void setModuleViewData(List<ModuleViewData> moduleViewData) {
        this.moduleViewData = moduleViewData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setNoNetworkTurnOn(String noNetworkTurnOn) {
        this.noNetworkTurnOn = noNetworkTurnOn;
    }

    /**
     * Makes moduleViewData hold exactly one item by changing the current list in place rather than
     * creating a new one. Every holder of that list, including a caller of getModuleViewData or
     * setModuleViewData, sees the result. With the initial ArrayList, a null viewData is stored as
     * a one-element list containing null.
     */
    public void setOneModuleViewData(ModuleViewData viewData) {
        // Clearing first is what keeps repeated calls from growing the list. Calls with items A
        // and then B leave [B], not [A, B].
        this.moduleViewData.clear();
        this.moduleViewData.add(viewData);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPatternType(String patternType) {
        this.patternType = patternType;
    }

    public void setPersonalAdConsent(String personalAdConsent) {
        this.personalAdConsent = personalAdConsent;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPictureStyle(String pictureStyle) {
        this.pictureStyle = pictureStyle;
    }

    public void setPlayProgress(String playProgress) {
        this.playProgress = playProgress;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public void setPpsUniqueId(String ppsUniqueId) {
        this.ppsUniqueId = ppsUniqueId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPushAction(String pushAction) {
        this.pushAction = pushAction;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushLinkType(String pushLinkType) {
        this.pushLinkType = pushLinkType;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setQuickBar(String quickBar) {
        this.quickBar = quickBar;
    }

    public void setResidentCitySet(String residentCitySet) {
        this.residentCitySet = residentCitySet;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * Plain assignment like the other setters; only the doubled "set" in the name differs.
     */
    public void setSetCurrentLocationResident(String setCurrentLocationResident) {
        this.setCurrentLocationResident = setCurrentLocationResident;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public void setStPageStayTime(String stPageStayTime) {
        this.stPageStayTime = stPageStayTime;
    }

    /**
     * Stores the caller's list by reference. A null argument makes getStatusDataList return null.
     */
    public void setStatusDataList(List<StatusData> statusDataList) {
        this.statusDataList = statusDataList;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTemperatureType(String temperatureType) {
        this.temperatureType = temperatureType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThirdAdConsent(String thirdAdConsent) {
        this.thirdAdConsent = thirdAdConsent;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setUpdateInterval(String updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * The item type of moduleViewData. It repeats many outer field names (adType, contentId,
     * index, pos, text and others), but its storage is separate, so setting a field here never
     * changes the outer record's field of the same name. uniqueId exists only here. As a static
     * nested class it holds no reference to an outer PVClickPath, so it can be built on its own.
     */
    public static class ModuleViewData {
        private String adType;
        private String contentId;
        private String contentType;
        private String index;
        private String isAd;
        private String jumpType;
        private String message;
        private String moduleType;
        private String name;
        private String patternType;
        private String picUrl;
        private String pos;
        private String quickBar;
        private String resource;
        private String resourceCode;
        private String resourceId;
        private String resourceType;
        private String resourceUrl;
        private String slotId;
        private String source;
        private String subName;
        private String text;
        private String totalTime;
        /**
         * The only field of this class without a same-named outer field. Like the rest, it is
         * stored without a check.
         */
        private String uniqueId;

        /**
         * Plain getters and setters follow, with the same no-default, no-check behaviour as the
         * outer class.
         */
        public String getAdType() {
            return this.adType;
        }

        public String getContentId() {
            return this.contentId;
        }

        public String getContentType() {
            return this.contentType;
        }

        public String getIndex() {
            return this.index;
        }

        public String getIsAd() {
            return this.isAd;
        }

        public String getJumpType() {
            return this.jumpType;
        }

        public String getMessage() {
            return this.message;
        }

        public String getModuleType() {
            return this.moduleType;
        }

        public String getName() {
            return this.name;
        }

        public String getPatternType() {
            return this.patternType;
        }

        public String getPicUrl() {
            return this.picUrl;
        }

        public String getPos() {
            return this.pos;
        }

        public String getQuickBar() {
            return this.quickBar;
        }

        public String getResource() {
            return this.resource;
        }

        public String getResourceCode() {
            return this.resourceCode;
        }

        public String getResourceId() {
            return this.resourceId;
        }

        public String getResourceType() {
            return this.resourceType;
        }

        public String getResourceUrl() {
            return this.resourceUrl;
        }

        public String getSlotId() {
            return this.slotId;
        }

        public String getSource() {
            return this.source;
        }

        public String getSubName() {
            return this.subName;
        }

        public String getText() {
            return this.text;
        }

        public String getTotalTime() {
            return this.totalTime;
        }

        public String getUniqueId() {
            return this.uniqueId;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setIsAd(String isAd) {
            this.isAd = isAd;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPatternType(String patternType) {
            this.patternType = patternType;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public void setQuickBar(String quickBar) {
            this.quickBar = quickBar;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setResourceCode(String resourceCode) {
            this.resourceCode = resourceCode;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }

        /**
         * Builds "ModuleViewData " + moduleType + " : " + message + "," + index. String
         * concatenation prints an unset field as "null", so moduleType "A", no message and index
         * "2" give "ModuleViewData A : null,2". Other fields are left out, so two items that
         * differ only in contentId print the same text.
         */
        @Override
        public String toString() {
            return "ModuleViewData " + this.moduleType + " : " + this.message + "," + this.index;
        }
    }

    /**
     * The item type of bannerDataList. It has a url field that neither ModuleViewData nor the
     * outer class has. It does not override toString, so printing an item gives Object's default
     * class-and-hash form instead of its fields.
     */
    public static class BannerData {
        private String contentId;
        private String index;
        private String moduleType;
        private String name;
        private String picUrl;
        private String pos;
        private String resourceUrl;
        private String text;
        private String url;

        public String getContentId() {
            return this.contentId;
        }

        public String getIndex() {
            return this.index;
        }

        public String getModuleType() {
            return this.moduleType;
        }

        public String getName() {
            return this.name;
        }

        public String getPicUrl() {
            return this.picUrl;
        }

        public String getPos() {
            return this.pos;
        }

        public String getResourceUrl() {
            return this.resourceUrl;
        }

        public String getText() {
            return this.text;
        }

        /**
         * Returns url as stored; nothing here checks its format.
         */
        public String getUrl() {
            return this.url;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The item type of statusDataList. It holds three independent strings, and nothing ties its
     * moduleType to the outer record's moduleType.
     */
    public static class StatusData {
        private String contentId;
        private String moduleType;
        private String status;

        public String getContentId() {
            return this.contentId;
        }

        public String getModuleType() {
            return this.moduleType;
        }

        public String getStatus() {
            return this.status;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * The item type of labelDataList. It is the only list item type with a non-String field.
     */
    public static class LabelData {
        /**
         * Boxed Boolean, so it has three states: null while unset, TRUE and FALSE. Unboxing it, as
         * in if (item.getLabelReport()), throws NullPointerException when it is unset. A caller
         * should compare with Boolean.TRUE or check for null first.
         */
        private Boolean labelReport;
        private String moduleType;
        private String name;
        private String status;

        /**
         * Returns the boxed value itself, so null comes back when setLabelReport was never called.
         */
        public Boolean getLabelReport() {
            return this.labelReport;
        }

        public String getModuleType() {
            return this.moduleType;
        }

        public String getName() {
            return this.name;
        }

        public String getStatus() {
            return this.status;
        }

        public void setLabelReport(Boolean labelReport) {
            this.labelReport = labelReport;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * The type of the outer infoData field, a single object rather than a list.
     */
    public static class InfoData {
        private String moduleType;
        private String name;
        /**
         * readHigh and totalHigh are independent strings. Nothing here compares them or keeps one
         * within the other.
         */
        private String readHigh;
        private String totalHigh;

        public String getModuleType() {
            return this.moduleType;
        }

        public String getName() {
            return this.name;
        }

        public String getReadHigh() {
            return this.readHigh;
        }

        public String getTotalHigh() {
            return this.totalHigh;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReadHigh(String readHigh) {
            this.readHigh = readHigh;
        }

        public void setTotalHigh(String totalHigh) {
            this.totalHigh = totalHigh;
        }
    }

    /**
     * Not referred to by any outer field. Its only constructor takes both values, so there is no
     * no-argument constructor and every instance is created with posType and stayTime in that
     * order.
     */
    public static class StayTimeData {
        private String posType;
        private String stayTime;

        /**
         * Stores both arguments as given. Either may be null or empty, and stayTime is not parsed.
         */
        public StayTimeData(String posType, String stayTime) {
            this.posType = posType;
            this.stayTime = stayTime;
        }

        public String getPosType() {
            return this.posType;
        }

        /**
         * Returns the stay time as text. Nothing here converts it, so "1500" and "1.5s" are both
         * returned unchanged.
         */
        public String getStayTime() {
            return this.stayTime;
        }

        public void setPosType(String posType) {
            this.posType = posType;
        }

        public void setStayTime(String stayTime) {
            this.stayTime = stayTime;
        }
    }

    /**
     * Not referred to by any outer field. It pairs a module type with an int position and a flag,
     * and has two constructors that differ only in whether position is set.
     */
    public static class HomePageModule {
        /**
         * A primitive boolean, so it is false from construction. Neither constructor sets it, so
         * only setShowOnce(true) turns it on. Its accessors are isShowOnce and setShowOnce rather
         * than names that follow the field.
         */
        private boolean isShowOnce;
        private String moduleType;
        /**
         * A primitive int with no range check, so negative values are accepted. It defaults to 0
         * when the one-argument constructor is used.
         */
        private int position;

        /**
         * Leaves position at 0. A module built with new HomePageModule("x") therefore cannot be
         * told apart by position from one built with new HomePageModule(0, "x").
         */
        public HomePageModule(String moduleType) {
            this.moduleType = moduleType;
        }

        /**
         * The argument order is position first, then moduleType, which is the reverse of
         * StayTimeData's field-first pattern. isShowOnce is still false afterwards.
         */
        public HomePageModule(int position, String moduleType) {
            this.position = position;
            this.moduleType = moduleType;
        }

        public String getModuleType() {
            return this.moduleType;
        }

        /**
         * Returns the stored position. It is 0 if neither the two-argument constructor nor
         * setPosition supplied a value.
         */
        public int getPosition() {
            return this.position;
        }

        /**
         * Returns the flag, false unless setShowOnce(true) has been called since construction.
         */
        public boolean isShowOnce() {
            return this.isShowOnce;
        }

        public void setModuleType(String moduleType) {
            this.moduleType = moduleType;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Assigns the flag directly. A later setShowOnce(false) turns it off again, since nothing
         * here makes the flag one-way.
         */
        public void setShowOnce(boolean showOnce) {
            this.isShowOnce = showOnce;
        }
    }
}
