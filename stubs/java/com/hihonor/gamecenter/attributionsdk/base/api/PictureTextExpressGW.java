// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for PictureTextExpressGW: only the members the app calls. */
public interface PictureTextExpressGW extends com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGW {
}
