/*
 * Click listener that sends a tap to one of three static handlers, chosen by type. Each handler
 * gets the stored position and the stored target, cast to that handler's class, and the first two
 * also get the clicked view. The BaseAd constructor always sets type to 0, while the adapter
 * constructor takes the type from its caller.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.android.totemweather.secondpage.adapter.TidalPortAdapter;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final int position;
    public final Object target;

    public ActionClickListener2(int position, BaseAd target) {
        type = 0;
        this.position = position;
        this.target = target;
    }

    public ActionClickListener2(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.target = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int position = this.position;
        Object target = this.target;
        // The target must match the class its case casts to, or a ClassCastException is thrown
        // here. For example, an adapter built with type 0 would be cast to BaseAd. Any type other
        // than 0 or 1 goes to TidalPortAdapter.
        switch (type) {
            case 0:
                com.hihonor.adsdk.reward.VideoAdPictureTextFactory.openPageWithViewAction(position, (BaseAd) target, view);
                return;
            case 1:
                FeedbackAdapter.handleItemClick((FeedbackAdapter) target, position, view);
                return;
            default:
                TidalPortAdapter.dispatchChartSelection((TidalPortAdapter) target, position);
                return;
        }
    }
}
