/*
 * Click listener holding a target and a type. On click, it passes the target and the clicked view
 * to one of four static methods on the target's class, chosen by type.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public final class PictureTextClickListener implements View.OnClickListener {
    public final int type;
    public final com.hihonor.adsdk.picturetextad.d.i target;

    public PictureTextClickListener(com.hihonor.adsdk.picturetextad.d.i target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        com.hihonor.adsdk.picturetextad.d.i target = this.target;
        switch (type) {
            case 0:
                com.hihonor.adsdk.picturetextad.d.i.o(target, view);
                return;
            case 1:
                com.hihonor.adsdk.picturetextad.d.i.r(target, view);
                return;
            case 2:
                com.hihonor.adsdk.picturetextad.d.i.p(target, view);
                return;
            // Type 3 and any value other than 0, 1 or 2 all end up in this branch.
            default:
                com.hihonor.adsdk.picturetextad.d.i.q(target, view);
                return;
        }
    }
}
