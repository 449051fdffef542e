/*
 * Describes where an ad leads: a deep link, a quick link, a URL, a package name and a page id,
 * each a string with a plain getter and setter. No field is required or checked, so any of them
 * can be null, and a reader must choose which one to use.
 */
package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * 广告落地页
 */
@NoProguard
public class LandingPage {

    private String deepLink;

    private String packageName;

    private String pageId;

    private String quickLink;

    private String url;

    public String getDeepLink() {
        return deepLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPageId() {
        return pageId;
    }

    public String getQuickLink() {
        return quickLink;
    }

    public String getUrl() {
        return url;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setQuickLink(String quickLink) {
        this.quickLink = quickLink;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
