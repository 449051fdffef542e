/*
 * Holds a package name and three alternative link targets (app deeplink, quick link, web URL) as
 * plain mutable fields. Callers fill them through the setters and can call isLinkNull to learn
 * whether any link is usable at all.
 */
package com.huawei.android.totemweather.aarnoad.ad.advertising.bean;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

@NoProguard
public class SelfOperationInfo {
    // 应用包名
    private String mPackageName;

    // APP跳转URI
    private String mOperationDeeplink;

    // 链接地址
    private String mQuickLink;

    // 网页跳转URI
    private String mWebUrl;

    public String getOperationDeeplink() {
        return mOperationDeeplink;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getQuickLink() {
        return mQuickLink;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    /**
     * 链接是否都为空
     * @return true 都为空 ，false 至少有一个不为空
     */
    public boolean isLinkNull() {
        // TextUtils.isEmpty treats null and "" alike, so this is true only when all three links
        // are null or empty; the package name is not part of the check.
        return TextUtils.isEmpty(mWebUrl) && TextUtils.isEmpty(mOperationDeeplink) && TextUtils.isEmpty(mQuickLink);
    }

    public void setOperationDeeplink(String operationDeeplink) {
        mOperationDeeplink = operationDeeplink;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setQuickLink(String quickLink) {
        mQuickLink = quickLink;
    }

    public void setWebUrl(String webUrl) {
        mWebUrl = webUrl;
    }
}
