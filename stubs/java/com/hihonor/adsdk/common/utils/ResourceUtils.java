// Stand-in for com.hihonor.adsdk.common.utils.ResourceUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.utils;

/** Stand-in for ResourceUtils: only the members the app calls. */
public class ResourceUtils {
}
