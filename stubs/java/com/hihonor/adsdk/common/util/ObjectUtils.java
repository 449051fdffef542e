// Stand-in for com.hihonor.adsdk.common.util.ObjectUtils of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for ObjectUtils: only the members the app calls. */
public class ObjectUtils {
    public static void ifNotNull(Object a0) {
    }
    public static void ifNotNull(Object a0, com.hihonor.adsdk.common.util.Consumer2 a1) {
    }
    public static void ifNotNull(com.hihonor.adsdk.common.util.ShakeSensor a0, com.hihonor.adsdk.common.util.Consumer2 a1) {
    }
    public static void ifNotNull(com.hihonor.adsdk.common.util.TwistSensor a0, com.hihonor.adsdk.common.util.Consumer2 a1) {
    }
}
