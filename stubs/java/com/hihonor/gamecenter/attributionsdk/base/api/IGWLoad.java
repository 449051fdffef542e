// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.IGWLoad of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for IGWLoad: only the members the app calls. */
public interface IGWLoad {
}
