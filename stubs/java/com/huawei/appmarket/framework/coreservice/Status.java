// Stand-in for com.huawei.appmarket.framework.coreservice.Status of the SDK, which no package registry serves; no network, no ads.
package com.huawei.appmarket.framework.coreservice;

/** Stand-in for Status: only the members the app calls. */
public class Status {
    private int statusCodeValue;
    public int getStatusCode() {
        return statusCodeValue;
    }
}
