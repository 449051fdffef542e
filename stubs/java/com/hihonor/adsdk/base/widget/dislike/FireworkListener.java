// Stand-in for com.hihonor.adsdk.base.widget.dislike.FireworkListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.dislike;

/** Stand-in for FireworkListener: only the members the app calls. */
public interface FireworkListener {
    /** This stand-in never shows a dislike view, so a window focus change has nothing to update. */
    static void handleWindowFocusChanged(com.hihonor.adsdk.base.widget.dislike.FireworkListener a0, boolean a1) {
    }
}
