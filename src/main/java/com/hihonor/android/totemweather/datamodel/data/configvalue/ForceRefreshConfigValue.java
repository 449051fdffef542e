/*
 * Describes which configuration items must be force-refreshed. It holds a list of ForceRefreshBean
 * entries, and each entry names a configuration category. Each entry also gives OS and APK
 * threshold versions as strings, together with the last-seen OS and APK versions and a boolean
 * flag that says whether a refresh is needed. The class holds the data only; it does not compare
 * the thresholds with the last-seen versions, and callers set the flag.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 配置项强刷配置
 *
 */
@Keep
public class ForceRefreshConfigValue {
    /**
     * 需要强刷数据列表
     */
    private List<ForceRefreshBean> configList;

    /**
     * Returns null when the configuration had no list.
     */
    public List<ForceRefreshBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ForceRefreshBean> configList) {
        this.configList = configList;
    }

    /**
     * One force-refresh rule for a single configuration category. Threshold and last-seen versions
     * are kept as strings and are not compared here.
     */
    @Keep
    public static class ForceRefreshBean {
        /**
         * 属性种类
         */
        private String configItemCategory;
        /**
         * OS版本强刷校验阈值
         */
        private String osThresholdVersion;
        /**
         * APK版本强刷校验阈值
         */
        private String apkThresholdVersion;
        /**
         * 是否需要强刷
         */
        private boolean isNeedForceRefresh = false;
        /**
         * 上次OS版本
         */
        private String lastOsVersion;
        /**
         * 上次APK版本号
         */
        private String lastApkVersion;

        public String getConfigItemCategory() {
            return configItemCategory;
        }

        public String getOsThresholdVersion() {
            return osThresholdVersion;
        }

        public String getApkThresholdVersion() {
            return apkThresholdVersion;
        }

        /**
         * Reports the stored flag only; it is not computed from the thresholds or the last-seen
         * versions.
         */
        public boolean isNeedForceRefresh() {
            return isNeedForceRefresh;
        }

        public String getLastOsVersion() {
            return lastOsVersion;
        }

        public String getLastApkVersion() {
            return lastApkVersion;
        }

        public void setConfigItemCategory(String configItemCategory) {
            this.configItemCategory = configItemCategory;
        }

        public void setOsThresholdVersion(String osThresholdVersion) {
            this.osThresholdVersion = osThresholdVersion;
        }

        public void setApkThresholdVersion(String apkThresholdVersion) {
            this.apkThresholdVersion = apkThresholdVersion;
        }

        /**
         * Callers set this after comparing versions elsewhere; nothing in this class changes it.
         */
        public void setNeedForceRefresh(boolean needForceRefresh) {
            isNeedForceRefresh = needForceRefresh;
        }

        public void setLastOsVersion(String lastOsVersion) {
            this.lastOsVersion = lastOsVersion;
        }

        public void setLastApkVersion(String lastApkVersion) {
            this.lastApkVersion = lastApkVersion;
        }
    }
}
