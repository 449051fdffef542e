// Stand-in for com.huawei.appgallery.agd.api.AgdApi of the SDK, which no package registry serves; no network, no ads.
package com.huawei.appgallery.agd.api;

/** Stand-in for AgdApi: only the members the app calls. */
public class AgdApi {
}
