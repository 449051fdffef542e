// Stand-in for com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.callback;

/** Stand-in for BaseListener: only the members the app calls. */
public interface BaseListener {
    void onFailed(String code, String msg);
}
