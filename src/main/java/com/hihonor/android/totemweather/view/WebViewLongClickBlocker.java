/*
 * Consumes every long press by returning true, so the view's own long-press handling does not run.
 */
package com.hihonor.android.totemweather.view;

import android.view.View;

final class WebViewLongClickBlocker implements View.OnLongClickListener {
    WebViewLongClickBlocker() {
        super();
    }

    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
