// Stand-in for com.hihonor.gamecenter.attributionsdk.base.bean.Permission of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.bean;

/** Stand-in for Permission: only the members the app calls. */
public class Permission {
}
