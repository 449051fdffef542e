// Stand-in for com.hihonor.adsdk.base.widget.action.FireworkListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.action;

/** Stand-in for FireworkListener: only the members the app calls. */
public interface FireworkListener {
}
