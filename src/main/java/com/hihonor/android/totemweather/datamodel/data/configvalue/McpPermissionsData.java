/*
 * Describes one MCP permission entry for one app: package name, signature list, access level, ad
 * support, deeplink type and app name. Gson @SerializedName maps three JSON keys to shorter field
 * names: pkgName to pkg, appSignList to sign and accessLevel to level. Renaming a field is safe
 * only while its annotation keeps the JSON key.
 */
package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @desc Config 中 MCP权限配置项的单个对象实例 对应McpPermissionConfigValue中list的一个实体
 */
@Keep
public class McpPermissionsData {
    /**
     * 包名
     */
    @SerializedName("pkgName")
    private String pkg;
    /**
     * 签名校验值
     */
    @SerializedName("appSignList")
    private List<String> sign;
    /**
     * 访问权限级别
     */
    @SerializedName("accessLevel")
    private int level;
    /**
     * 是否支持广告
     */
    @SerializedName("supportAds")
    private String supportAds;
    /**
     * deeplink类型
     */
    @SerializedName("deeplinkType")
    private int deeplinkType;
    /**
     * app名称
     */
    @SerializedName("appName")
    private String appName;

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
     * Read from the JSON key appSignList. Returns the stored list without copying, and null if the
     * key is absent.
     */
    public List<String> getSign() {
        return sign;
    }

    public void setSign(List<String> sign) {
        this.sign = sign;
    }

    /**
     * Read from the JSON key accessLevel. Defaults to 0 when absent.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Kept as a String, not a boolean, so callers compare its text themselves.
     */
    public String getSupportAds() {
        return supportAds;
    }

    public void setSupportAds(String supportAds) {
        this.supportAds = supportAds;
    }

    /**
     * Defaults to 0 when the JSON omits deeplinkType.
     */
    public int getDeeplinkType() {
        return deeplinkType;
    }

    public void setDeeplinkType(int deeplinkType) {
        this.deeplinkType = deeplinkType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
