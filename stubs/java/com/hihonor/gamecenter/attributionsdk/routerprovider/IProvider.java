// Stand-in for com.hihonor.gamecenter.attributionsdk.routerprovider.IProvider of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.routerprovider;

/** Stand-in for IProvider: only the members the app calls. */
public interface IProvider {
}
