/*
 * Click listener that passes the stored activity and the clicked view to one of three static
 * methods on WebPermissionsActivity: type 0 calls d, type 1 calls c, and any other value calls b.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;

public final class WebPermissionsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction from position. Values other than 0 and 1, for example 2 or -1, all go
     * to b.
     */
    public final int type;

    public final WebPermissionsActivity activity;

    public WebPermissionsClickListener(WebPermissionsActivity webPermissionsActivity, int position) {
        this.type = position;
        this.activity = webPermissionsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WebPermissionsActivity.d(this.activity, view);
                return;
            case 1:
                WebPermissionsActivity.c(this.activity, view);
                return;
            default:
                WebPermissionsActivity.b(this.activity, view);
                return;
        }
    }
}
