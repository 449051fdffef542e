// Stand-in for com.hihonor.gamecenter.attributionsdk.base.init.InitCallback of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.init;

/** Stand-in for InitCallback: only the members the app calls. */
public interface InitCallback {
}
