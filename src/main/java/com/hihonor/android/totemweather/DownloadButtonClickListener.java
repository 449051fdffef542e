/*
 * Passes a click on an ad's download button to SelfRenderRelativeLayout.reportButtonClick, along
 * with the layout, activity, position, slot, gateway and button that were set when the listener
 * was built.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.view.View;

import com.hihonor.adsdk.base.widget.download.HnProgressButton;
import com.hihonor.android.totemweather.utils.advertise.SelfRenderRelativeLayout;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * Captures ad context at bind time, so a click on the download button forwards it to
 * SelfRenderRelativeLayout.reportButtonClick.
 */
public final class DownloadButtonClickListener implements View.OnClickListener {
    private final SelfRenderRelativeLayout layout;
    private final Activity activity;
    private final int position;
    private final int slot;
    private final BaseGW gateway;
    private final HnProgressButton button;

    /**
     * These values are fixed when the listener is created, so a reused row view needs a new
     * listener; otherwise clicks report the old position and slot.
     */
    public DownloadButtonClickListener(SelfRenderRelativeLayout layout, Activity activity, int position, int slot,
            BaseGW gateway, HnProgressButton button) {
        this.layout = layout;
        this.activity = activity;
        this.position = position;
        this.slot = slot;
        this.gateway = gateway;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored and the stored button is reported, so the report names that
        // button even if the listener is attached to another view.
        SelfRenderRelativeLayout.reportButtonClick(layout, activity, position, slot, gateway, button);
    }
}
