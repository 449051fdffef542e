// Stand-in for com.hihonor.adsdk.base.track.InfoClickReporter of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.track;

/** Stand-in for InfoClickReporter: only the members the app calls. */
public class InfoClickReporter {
}
