// Stand-in for com.huawei.hms.ads.jsb.annotations.OuterVisible of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads.jsb.annotations;

/** Stand-in for OuterVisible: only the members the app calls. */
public @interface OuterVisible {
}
