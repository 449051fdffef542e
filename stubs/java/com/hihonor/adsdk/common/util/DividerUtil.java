// Stand-in for com.hihonor.adsdk.common.util.DividerUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for DividerUtil: only the members the app calls. */
public class DividerUtil {
}
