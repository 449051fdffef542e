/*
 * Click listener that captures an ad layout, its activity, a source type, a position and a BaseGW
 * at construction, and on every click forwards all five to the static
 * SelfRenderRelativeLayout.reportBlankClick.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.view.View;

import com.hihonor.android.totemweather.utils.advertise.SelfRenderRelativeLayout;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class AdClickListener2 implements View.OnClickListener {
    public final SelfRenderRelativeLayout layout;
    public final Activity activity;
    public final int sourceType;
    public final int position;
    public final BaseGW gateway;

    public AdClickListener2(SelfRenderRelativeLayout layout, Activity activity, int sourceType, int position, BaseGW gateway) {
        this.layout = layout;
        this.activity = activity;
        this.sourceType = sourceType;
        this.position = position;
        this.gateway = gateway;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        BaseGW baseGW = this.gateway;
        SelfRenderRelativeLayout.reportBlankClick(layout, activity, sourceType, i, baseGW);
    }
}
