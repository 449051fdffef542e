// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGW of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for BaseExpressGW: only the members the app calls. */
public interface BaseExpressGW extends com.hihonor.gamecenter.attributionsdk.base.api.BaseGW {
    void setRenderType(int a0);
}
