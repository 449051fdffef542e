/*
 * Static helpers around newer View APIs: one clears a view's render effect, the other registers
 * MIME types with a null receive-content listener.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public abstract class ViewCompatHelper {

    public ViewCompatHelper() {

    }

    public static void clearRenderEffect(View view) {
        view.setRenderEffect(null);
    }

    public static void setReceiveContentMimeTypes(View view, String[] mimeTypes) {
        view.setOnReceiveContentListener(mimeTypes, null);
    }
}
