// Stand-in for com.hihonor.adsdk.common.util.ScreenUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for ScreenUtil: only the members the app calls. */
public class ScreenUtil {
}
