// Stand-in for com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGWImpl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.api;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

/** Stand-in for BaseExpressGWImpl: a game ad whose view the subclass builds into baseGWView. */
public class BaseExpressGWImpl extends com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl implements com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGW {
    /** The ad's view, built once by the subclass. */
    protected BaseGWView<?> baseGWView;
    /** 0 when the SDK draws the view itself. */
    protected int mRenderType;
    public BaseExpressGWImpl(Object listener, BaseHnInfo hnInfo) {
        super(hnInfo);
    }
    public android.view.View getExpressGWView() {
        return baseGWView;
    }
    /** Drops the built view. */
    public void release() {
        baseGWView = null;
    }
    public void setRenderType(int renderType) {
        this.mRenderType = renderType;
    }
}
