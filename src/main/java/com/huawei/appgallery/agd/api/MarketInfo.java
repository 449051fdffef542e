/*
 * Holds a market app's version name and version code in public mutable fields; toString prints the
 * code before the name.
 */
package com.huawei.appgallery.agd.api;

public class MarketInfo {
    public String versionName;
    public int versionCode;

    public MarketInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return new StringBuilder("MarketInfo{, versionCode=").append(versionCode).append(", versionName='")
                .append(versionName).append("'}").toString();
    }
}
