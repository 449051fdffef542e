/*
 * Version list for switch configuration items: expired is an overall interval, and each ConfigItem
 * pairs a configCategory with an integer version and its own expired value. The list is handed
 * back as stored, and toString prints every entry through the list's own toString.
 */
package com.hihonor.android.totemweather.datamodel.data;

import com.hihonor.android.totemweather.LogUtils;
import androidx.annotation.Keep;

import com.hihonor.android.totemweather.StringBuildLog;

import java.util.List;

@Keep
public class ConfigItemsVersion {
    private int expired;

    /**
     * Null until set or parsed; an absent JSON key leaves it null rather than empty.
     */
    private List<ConfigItem> configItemVersion;

    public List<ConfigItem> getConfigItemVersion() {
        return this.configItemVersion;
    }

    public int getExpired() {
        return this.expired;
    }

    public void setConfigItemVersion(List<ConfigItem> configItemVersion) {
        this.configItemVersion = configItemVersion;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    @Override
    public String toString() {
        return "ConfigItemsVersion{" + "expired=" + expired + ", configItemVersion="
            + configItemVersion + '}';
    }

    /**
     * 开关对应的配置项版本信息
     */
    @Keep
    public static class ConfigItem {
        private String configCategory;  // 配置类别

        /**
         * An int here, while ConfigItemBean keeps version as a String, so comparing the two needs
         * a conversion.
         */
        private int version;            // 版本号

        private int expired;            // 过期间隔

        public ConfigItem() {
        }

        public ConfigItem(final String configCategory, int version, int expired) {
            this.configCategory = configCategory;
            this.version = version;
            this.expired = expired;
        }

        public String getConfigCategory() {
            return this.configCategory;
        }

        public int getExpired() {
            return this.expired;
        }

        public int getVersion() {
            return this.version;
        }

        public void setConfigCategory(String configCategory) {
            this.configCategory = configCategory;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // The prefix text is built with StringBuilder calls, and LogUtils.appendIntAndChar
            // receives expired and the closing brace.
            return LogUtils.appendIntAndChar(new StringBuilder("ConfigItem{").append("configCategory='")
                    .append(configCategory).append('\'').append(", version=").append(version)
                    .append(", expired="), expired, '}');
        }
    }
}
