/*
 * Serializable bean that carries one item's app details (name, package, version, icon,
 * screenshots, download and privacy links), its tracking identifiers and its navigation data (deep
 * links, jump type, H5 URL). Most fields are public and can be read either directly or through
 * plain accessors. The static column names and createTable describe the table rows that store
 * these items. Only getCommonTrackUrl and getPermission create default objects on first read;
 * every other getter may return null.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keep stops code shrinking from removing or renaming this class, so its public fields and
 * accessors keep the names that other code uses.
 */
@Keep
public class BaseHnInfo implements Serializable {
    //数据库表字段
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_RESOURCE_ID = "resourceId";
    /**
     * The physical column name is "pkg", not "packageName", so queries must use this constant
     * rather than the field name.
     */
    public static final String COLUMN_PACKAGE_NAME = "pkg";
    public static final String COLUMN_INFO = "info";
    public long id;
    public String brief;  //简要信息
    public String productType;
    public String appName;
    public String packageName;
    public String versionName;
    public String versionCode;
    public String apkDownloadUrl;
    public String apkId;
    public String appPrivacyUrl;
    public String iconUrl;
    public String developer;
    public String screenshotUrl; //移动端截图信息
    public int screenshotStyle;
    public String resourceId;
    public String requestId;
    public String trackId;
    public String trackPos;
    public String trackParam;
    public String extTrackParam;
    public String orderStatus;
    /**
     * Can stay null until getPermission is first called. Code that reads the public field directly
     * must handle null itself.
     */
    public List<Permission> permission;
    /**
     * Private and created lazily by getCommonTrackUrl, so callers that go through the getter never
     * see null.
     */
    private CommonTrackUrl commonTrackUrl;
    /**
     * Unlike commonTrackUrl and permission, this map has no lazy default, so it can be null.
     */
    private Map<String, Object> extraContextMap;
    public int targetAction;
    private String mktDplink;
    private String gmDplink;
    private int jumpType;
    private String h5Url;
    private String templateType;


    /**
     * @return SQL语句
     */
    public static String createTable(String tableName) {
        // The table name is concatenated without quoting, so it must be a valid SQL identifier. IF
        // NOT EXISTS makes repeated calls harmless. Example: createTable("t") gives "CREATE TABLE
        // IF NOT EXISTS t(id INTEGER PRIMARY KEY AUTOINCREMENT,time INTEGER,resourceId TEXT,pkg
        // TEXT,info TEXT)".
        return "CREATE TABLE IF NOT EXISTS " + tableName
                + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_TIME + " INTEGER,"
                + COLUMN_RESOURCE_ID + " TEXT,"
                + COLUMN_PACKAGE_NAME + " TEXT,"     //包名
                + COLUMN_INFO + " TEXT)";
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public String getApkId() {
        return apkId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getBrief() {
        return brief;
    }

    public CommonTrackUrl getCommonTrackUrl() {
        // The first call stores a new empty instance, and later calls return that same object.
        // Changes made through the returned value therefore stay attached to this bean.
        if (commonTrackUrl == null) {
            commonTrackUrl = new CommonTrackUrl();
        }
        return commonTrackUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getExtTrackParam() {
        return extTrackParam;
    }

    public Map<String, Object> getExtraContextMap() {
        return extraContextMap;
    }

    public String getGmDplink() {
        return gmDplink;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getMktDplink() {
        return mktDplink;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<Permission> getPermission() {
        // Swaps a null list for an empty ArrayList that is kept in the field. Elements added to
        // the returned list persist in this bean.
        if (permission == null) {
            permission = new ArrayList<>();
        }
        return permission;
    }

    public String getProductType() {
        return productType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getScreenshotStyle() {
        return screenshotStyle;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public int getTargetAction() {
        return targetAction;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackParam() {
        return trackParam;
    }

    public String getTrackPos() {
        return trackPos;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Passing null does not stick for readers: the next getCommonTrackUrl call creates a fresh
     * empty instance.
     */
    public void setCommonTrackUrl(CommonTrackUrl commonTrackUrl) {
        this.commonTrackUrl = commonTrackUrl;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setExtTrackParam(String extTrackParam) {
        this.extTrackParam = extTrackParam;
    }

    public void setExtraContextMap(Map<String, Object> extraContextMap) {
        this.extraContextMap = extraContextMap;
    }

    public void setGmDplink(String gmDplink) {
        this.gmDplink = gmDplink;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setMktDplink(String mktDplink) {
        this.mktDplink = mktDplink;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * A null argument is replaced by a new empty list on the next getPermission call.
     */
    public void setPermission(List<Permission> permission) {
        this.permission = permission;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setScreenshotStyle(int screenshotStyle) {
        this.screenshotStyle = screenshotStyle;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public void setTargetAction(int targetAction) {
        this.targetAction = targetAction;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setTrackParam(String trackParam) {
        this.trackParam = trackParam;
    }

    public void setTrackPos(String trackPos) {
        this.trackPos = trackPos;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
