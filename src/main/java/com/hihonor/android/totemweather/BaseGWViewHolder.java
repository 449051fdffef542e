/*
 * Wraps a single BaseGWView in a final field and tags the wrapper with the ExtraMarker2 interface.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

/**
 * Holds a BaseGWView.
 */
public final class BaseGWViewHolder implements ExtraMarker2 {

    public final BaseGWView view;

    public BaseGWViewHolder(BaseGWView view) {
        this.view = view;
    }
}
