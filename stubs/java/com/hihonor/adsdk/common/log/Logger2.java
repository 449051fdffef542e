// Stand-in for com.hihonor.adsdk.common.log.Logger2 of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.log;

/** Stand-in for Logger2: only the members the app calls. */
public class Logger2 {
    public static void d(String a0, String a1) {
    }
    public static void debug(String a0, Object a1) {
    }
    public static void debug(String a0, String a1) {
    }
    public static void e(String a0, String a1) {
    }
    public static void error(String a0, String a1) {
    }
    public static Object hnadsc(String a0, String a1) {
        return null;
    }
    public static void i(String a0, String a1) {
    }
    public static void info(String a0, String a1) {
    }
    public static void info(String a0, String a1, boolean a2, boolean a3) {
    }
    public static void info(String a0, String a1, int a2) {
    }
    public static Object info(String a0, String a1, int a2, int a3) {
        return null;
    }
    public static void w(String a0, String a1) {
    }
    public static void warn(String a0, String a1) {
    }
}
