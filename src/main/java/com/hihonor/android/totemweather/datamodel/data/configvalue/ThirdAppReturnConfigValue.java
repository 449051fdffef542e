/*
 * Holds the configuration that says how to return to third-party apps. It is a list of entries,
 * and each maps a package name, read from the JSON key pkgName, to an integer return method.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 三方返回app配置项的ConfigValue
 *
 */
@Keep
public class ThirdAppReturnConfigValue {

    /**
     * Null when the configuration contains no list.
     */
    private List<ThirdAppReturnConfig> configList;

    public List<ThirdAppReturnConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ThirdAppReturnConfig> configList) {
        this.configList = configList;
    }

    /**
     * 三方返回,单次跳转配置项
     *
     */
    @Keep
    public static class ThirdAppReturnConfig {
        /**
         * 三方app包名
         */
        @SerializedName("pkgName")
        private String pkg;
        /**
         * 返回方式
         */
        @SerializedName("returnMethod")
        private int returnMethod;

        /**
         * Read from the JSON key pkgName.
         */
        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        /**
         * Defaults to 0 when the JSON omits returnMethod; the meaning of each value is decided by
         * callers.
         */
        public int getReturnMethod() {
            return returnMethod;
        }

        public void setReturnMethod(int returnMethod) {
            this.returnMethod = returnMethod;
        }
    }

}
