/*
 * Sets a boolean flag on the view holder it was built with, but only when cancelled; the kind
 * value picks which holder class and which flag.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.WeatherCallback4;

final class HolderFlagCallback implements WeatherCallback4 {
    // Selects which holder type gets its flag set.
    public final int kind;
    final BasicViewHolder target;

    public HolderFlagCallback(BasicViewHolder holder, int i) {
        this.kind = i;
        this.target = holder;
    }

    @Override
    public final void onCancel() {
        int i = this.kind;
        BasicViewHolder basicViewHolder = this.target;
        // Kind 0 expects a GlowViewHolder and sets glowExpanded. Every other kind expects a
        // WebViewViewStyle1Holder and sets skipBinding, so a holder of the other class throws
        // ClassCastException here.
        switch (i) {
            case 0:
                ((GlowViewHolder) basicViewHolder).glowExpanded = true;
                return;
            default:
                ((WebViewViewStyle1Holder) basicViewHolder).skipBinding = true;
                return;
        }
    }

    /**
     * Completion and failure leave both flags untouched.
     */
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onFailure() {
    }
}
