// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.view;

import android.graphics.Point;
import android.view.Display;

/**
 * Display size information.
 */
public class DisplayInfoEx {
    private int logicalWidth;
    private int logicalHeight;

    /** Fills info with the display's real (logical) size. */
    public static void getDisplayInfo(Display display, DisplayInfoEx info) {
        Point size = new Point();
        display.getRealSize(size);
        info.logicalWidth = size.x;
        info.logicalHeight = size.y;
    }

    public int getLogicalWidth() {
        return logicalWidth;
    }

    public int getLogicalHeight() {
        return logicalHeight;
    }
}
