// Stand-in for the GRS SDK's request info (com.hihonor.framework.network.grs.GrsBaseInfo).
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Objects;

/**
 * Who asks the router: app name, serving country and issue country (the device's region).
 */
public class GrsBaseInfo {
    private String appName;

    private String serCountry;

    private String issueCountry;

    public GrsBaseInfo(Context context) {
        this.issueCountry = GrsApp.getInstance().getIssueCountryCode(context);
        this.appName = context == null ? null : context.getPackageName();
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    /**
     * Code of the fields that pick a client: equal infos give equal codes.
     */
    public int uniqueCode() {
        return Objects.hash(appName, serCountry, issueCountry);
    }

    boolean sameAs(GrsBaseInfo other) {
        return other != null && Objects.equals(appName, other.appName)
                && Objects.equals(serCountry, other.serCountry) && Objects.equals(issueCountry, other.issueCountry);
    }

    @Override
    public String toString() {
        return "GrsBaseInfo{appName=" + appName + ", serCountry=" + serCountry + ", issueCountry=" + issueCountry + "}";
    }
}
