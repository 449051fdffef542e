// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.view.View;

/**
 * Immersive window layout of a view.
 */
public class HnImmersiveUtils {
    private final View view;

    public HnImmersiveUtils(View view) {
        this.view = view;
    }

    /**
     * Lets the view's window draw behind the system bars when immersive, with light bar icons
     * when lightBars is set. The style code names the vendor look and has no plain counterpart.
     */
    public void setImmersive(boolean immersive, int style, boolean lightBars) {
        int flags = view.getSystemUiVisibility();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags = immersive ? flags | layout : flags & ~layout;
        flags = immersive && lightBars ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        view.setSystemUiVisibility(flags);
    }
}
