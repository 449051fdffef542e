// Stand-in for com.hihonor.adsdk.common.video.OnVideoStatusChangeListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.video;

/** Stand-in for OnVideoStatusChangeListener: only the members the app calls. */
public interface OnVideoStatusChangeListener {
}
