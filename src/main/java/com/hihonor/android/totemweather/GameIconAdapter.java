/*
 * Adapter that shows one game entry. Each view holder it creates inflates the icon-and-download
 * layout and gets the activity, and binding hands every holder the BaseGW given at construction.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.widget.adapter.BaseGWViewAdapter;

public final class GameIconAdapter extends BaseGWViewAdapter {
    private final Activity activity;
    private final BaseGW gameInfo;

    public GameIconAdapter(BaseGWImpl baseGWImpl, Activity activity) {
        this.gameInfo = baseGWImpl;
        this.activity = activity;
    }

    @Override // com.hihonor.gamecenter.attributionsdk.base.widget.adapter.BaseGWViewAdapter
    public final BaseGWViewAdapter.ViewHolder createViewHolder(int i, Context context) {
        // The layout is inflated with a null parent, so it gets no parent layout params at
        // inflation; the view type argument is ignored.
        return new AdItemViewHolder(LayoutInflater.from(context).inflate(R.layout.gc_gw_icon_picture_download, null), this.activity);
    }

    /**
     * The cast holds only for holders made by createViewHolder above, and every holder binds the
     * same gameInfo.
     */
    @Override // com.hihonor.gamecenter.attributionsdk.base.widget.adapter.BaseGWViewAdapter
    public final void onBindDataToHolder(BaseGWViewAdapter.ViewHolder viewHolder) {
        ((AdItemViewHolder) viewHolder).bind(this.gameInfo);
    }
}
