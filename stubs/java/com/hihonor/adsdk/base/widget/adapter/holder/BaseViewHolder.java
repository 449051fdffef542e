// Stand-in for com.hihonor.adsdk.base.widget.adapter.holder.BaseViewHolder of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.widget.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView holder that keeps its item view as rootView. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected final View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
