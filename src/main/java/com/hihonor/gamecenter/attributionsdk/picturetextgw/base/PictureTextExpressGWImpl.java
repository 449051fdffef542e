/*
 * Builds the view for a picture-text express item on first request, then returns whatever the base
 * class gives back. A view is created only when none exists yet and mRenderType is 0. It is a
 * PictureTextGWView that fills its parent and receives a BaseGWImpl wrapping hnInfo. The activity
 * passed in is held until release clears it.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;

public final class PictureTextExpressGWImpl extends BaseExpressGWImpl implements PictureTextExpressGW {

    Activity activity;

    public PictureTextExpressGWImpl(BaseHnInfo hnInfo, Activity activity) {
        super(null, hnInfo);
        this.activity = activity;
    }

    @Override
    public final View getExpressGWView() {
        if (baseGWView == null && mRenderType == 0) {
            // Uses the context from HnGW.get() when no activity was supplied or after release has
            // cleared it.
            Context mContext = activity == null ? HnGW.get().getContext() : activity;
            BaseGWImpl baseGW = new BaseGWImpl(hnInfo);
            PictureTextGWView picTextGWView = new PictureTextGWView(mContext, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            picTextGWView.setLayoutParams(params);
            picTextGWView.setupAdapter(baseGW);
            baseGWView = picTextGWView;
        }
        return super.getExpressGWView();
    }

    @Override
    public final void release() {
        super.release();
        // Cleared after the base release so that this object no longer holds the activity.
        activity = null;
    }
}
