// Stand-in for com.hihonor.adsdk.common.e.j of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.e;

/** Stand-in for j: only the members the app calls. */
public class j {
}
