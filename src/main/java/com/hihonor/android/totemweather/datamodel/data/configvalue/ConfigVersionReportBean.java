/*
 * Builds the report that compares configuration versions. The top-level bean holds an expired int
 * and a list of categories. Each category pairs a local cache version with a server version,
 * carries a network error code and message, and may attach a ForceRefreshMsg. That ForceRefreshMsg
 * records the current, last and forced OS and APK versions. Category setters return this for
 * chaining, while ForceRefreshMsg setters return void, so it must be filled in separate statements
 * before being attached. addConfigReportCategory creates the list on first use.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置版本上报
 *
 */
@Keep
public class ConfigVersionReportBean {
    private List<ConfigVersionReportCategory> categoryList;
    private int expired;

    /**
     * Returns null until a list is set or the first category is added.
     */
    public List<ConfigVersionReportCategory> getCategoryList() {
        return categoryList;
    }

    public ConfigVersionReportBean setCategoryList(List<ConfigVersionReportCategory> categoryList) {
        this.categoryList = categoryList;
        return this;
    }

    public int getExpired() {
        return expired;
    }

    public ConfigVersionReportBean setExpired(int expired) {
        this.expired = expired;
        return this;
    }

    /**
     * Lazily creates the list on the first call, so a report with no categories serializes with a
     * null list rather than an empty one. Adding after setCategoryList mutates the list that was
     * passed in. Nulls and duplicates are not filtered.
     */
    public void addConfigReportCategory(ConfigVersionReportCategory category) {
        if (null == categoryList) {
            categoryList = new ArrayList<>();
        }
        categoryList.add(category);
    }

    /**
     * 版本上报Item类型
     *
     */
    @Keep
    public static class ConfigVersionReportCategory {
        /**
         * 公共类型
         */
        private String category;
        /**
         * 本地版本号
         */
        private String cacheVersion;
        /**
         * 服务器版本号
         */
        private String serviceVersion;
        /**
         * 网络请求异常码
         */
        private String code;
        /**
         * 网络请求异常描述
         */
        private String message;
        /**
         * 属性强刷内容
         */
        private ForceRefreshMsg forceRefreshMsg;

        public String getCategory() {
            return category;
        }

        /**
         * Versions are kept as strings; this class does not compare them.
         */
        public String getCacheVersion() {
            return cacheVersion;
        }

        public String getServiceVersion() {
            return serviceVersion;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns null when no force-refresh details were attached.
         */
        public ForceRefreshMsg getForceRefreshMsg() {
            return forceRefreshMsg;
        }

        public ConfigVersionReportCategory setCategory(String category) {
            this.category = category;
            return this;
        }

        public ConfigVersionReportCategory setCacheVersion(String cacheVersion) {
            this.cacheVersion = cacheVersion;
            return this;
        }

        public ConfigVersionReportCategory setServiceVersion(String serviceVersion) {
            this.serviceVersion = serviceVersion;
            return this;
        }

        public ConfigVersionReportCategory setCode(String code) {
            this.code = code;
            return this;
        }

        public ConfigVersionReportCategory setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Stores the reference without copying, so later changes to the ForceRefreshMsg show up in
         * this category.
         */
        public ConfigVersionReportCategory setForceRefreshMsg(ForceRefreshMsg forceRefreshMsg) {
            this.forceRefreshMsg = forceRefreshMsg;
            return this;
        }
    }

    /**
     * 当前OS版本、APK版本，上次OS版本、APK版本，强刷OS版本、APK版本
     *
     */
    @Keep
    public static class ForceRefreshMsg {
        /**
         * 当前Os版本
         */
        private String currentOsVersion;
        /**
         * 当前APK版本
         */
        private String currentApkVersion;
        /**
         * 上次OS版本
         */
        private String lastOsVersion;
        /**
         * 上次APK版本
         */
        private String lastApkVersion;
        /**
         * 强刷Os版本
         */
        private String forceOsVersion;
        /**
         * 强刷APK版本
         */
        private String forceApkVersion;

        public String getCurrentOsVersion() {
            return currentOsVersion;
        }

        public String getCurrentApkVersion() {
            return currentApkVersion;
        }

        public String getLastOsVersion() {
            return lastOsVersion;
        }

        public String getLastApkVersion() {
            return lastApkVersion;
        }

        public String getForceOsVersion() {
            return forceOsVersion;
        }

        public String getForceApkVersion() {
            return forceApkVersion;
        }

        /**
         * These setters return void, unlike the category setters, so they cannot be chained.
         */
        public void setCurrentOsVersion(String currentOsVersion) {
            this.currentOsVersion = currentOsVersion;
        }

        public void setCurrentApkVersion(String currentApkVersion) {
            this.currentApkVersion = currentApkVersion;
        }

        public void setLastOsVersion(String lastOsVersion) {
            this.lastOsVersion = lastOsVersion;
        }

        public void setLastApkVersion(String lastApkVersion) {
            this.lastApkVersion = lastApkVersion;
        }

        public void setForceOsVersion(String forceOsVersion) {
            this.forceOsVersion = forceOsVersion;
        }

        public void setForceApkVersion(String forceApkVersion) {
            this.forceApkVersion = forceApkVersion;
        }
    }
}
