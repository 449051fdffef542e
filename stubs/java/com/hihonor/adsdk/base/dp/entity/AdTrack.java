// Stand-in for com.hihonor.adsdk.base.dp.entity.AdTrack of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.dp.entity;

/** Stand-in for AdTrack: only the members the app calls. */
public class AdTrack {
}
