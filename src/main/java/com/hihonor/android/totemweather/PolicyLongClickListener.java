package com.hihonor.android.totemweather;

import android.view.View;

/**
 * Long-click listener set on the policy pages' WebView during the first-boot setup (type 0 the
 * terms page, any other type the user policy page): it consumes the long click, so no text
 * selection or context menu opens there.
 */
public final class PolicyLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final HwPrivacyPolicyBaseActivity activity;

    public PolicyLongClickListener(HwPrivacyPolicyBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        Logger2.debug("PolicyLongClickListener", "long click consumed, type " + this.type);
        return true;
    }
}
