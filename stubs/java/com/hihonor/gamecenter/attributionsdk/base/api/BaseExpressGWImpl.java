// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGWImpl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

/** Stand-in for BaseExpressGWImpl: only the members the app calls. */
public class BaseExpressGWImpl extends com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl implements com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGW {
    private android.view.View expressGWViewValue;
    private int renderTypeValue;
    public BaseExpressGWImpl(Object a0, Object a1) {
    }
    public android.view.View getExpressGWView() {
        return expressGWViewValue;
    }
    public void release() {
    }
    public void setRenderType(int a0) {
        this.renderTypeValue = a0;
    }
}
