// Stand-in for com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.net.resp;

/** Stand-in for ReserveResp: only the members the app calls. */
public class ReserveResp {
    public int errorCode;
    public Object errorMessage;
    public Object orderStatus;
}
