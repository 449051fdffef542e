// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.view;

import android.graphics.Rect;

/**
 * The display decoration (cut-out) region and its safe insets.
 */
public class DisplayDecoRegionEx {
    private final Rect decoRegion;
    private final Rect decoSafeInset;

    public DisplayDecoRegionEx(Rect decoRegion, Rect decoSafeInset) {
        this.decoRegion = decoRegion;
        this.decoSafeInset = decoSafeInset;
    }

    /** The area the display decoration (cut-out) covers. */
    public Rect getDecoRegion() {
        return decoRegion;
    }

    /** The insets that keep content clear of the decoration. */
    public Rect getDecoSafeInset() {
        return decoSafeInset;
    }
}
