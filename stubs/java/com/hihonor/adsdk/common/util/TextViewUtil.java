// Stand-in for com.hihonor.adsdk.common.util.TextViewUtil of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Stand-in for TextViewUtil: only the members the app calls. */
public class TextViewUtil {
    public static void setText(android.widget.TextView a0, Object a1) {
    }
}
