// Stand-in for com.hihonor.gamecenter.attributionsdk.base.HnCustomController of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base;

/** Stand-in for HnCustomController: only the members the app calls. */
public class HnCustomController {
}
