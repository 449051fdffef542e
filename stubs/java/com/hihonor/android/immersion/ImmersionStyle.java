// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.immersion;

import android.graphics.Color;

/**
 * Foreground style for a background colour.
 */
public final class ImmersionStyle {
    private ImmersionStyle() {
    }

    /** The foreground style suited to the background colour: 0 dark text on light, 1 light text on dark. */
    public static int getSuggestionForgroundColorStyle(int color) {
        return Color.luminance(color) > 0.5f ? 0 : 1;
    }
}
