// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for PictureTextGWLoadListener: only the members the app calls. */
public interface PictureTextGWLoadListener extends com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener {
    void onFailed(String a0, String a1);
    void onLoaded(java.util.List a0, Object a1);
}
