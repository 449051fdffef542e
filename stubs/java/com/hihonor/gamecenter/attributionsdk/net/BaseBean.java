// Stand-in for com.hihonor.gamecenter.attributionsdk.net.BaseBean of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.net;

/** Stand-in for BaseBean: only the members the app calls. */
public class BaseBean {
}
