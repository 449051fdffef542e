// Stand-in for com.hihonor.adsdk.base.k.d of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.k;

/** Stand-in for d: only the members the app calls. */
public class d {
}
