// Stand-in for com.hihonor.adsdk.common.utils.ScreenUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.utils;

/** Stand-in for ScreenUtil: only the members the app calls. */
public class ScreenUtil {
}
