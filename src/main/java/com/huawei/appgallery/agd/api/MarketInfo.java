package com.huawei.appgallery.agd.api;

import androidx.activity.result.d_2;

/**
 * Holds a version name and code as public mutable fields, stored as given without checks.
 */
public class MarketInfo {
    public String versionName;
    public int versionCode;

    public MarketInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return d_2.f(new StringBuilder("MarketInfo{, versionCode=").append(versionCode).append(", versionName='"),
                versionName, "'}");
    }
}
