// Stand-in for com.hihonor.gamecenter.attributionsdk.base.net.request.Geo of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.net.request;

/** Stand-in for Geo: only the members the app calls. */
public class Geo {
}
