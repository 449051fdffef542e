package com.hihonor.android.totemweather;

/**
 * The small, medium and large variants of one resource, chosen by the display mode of
 * DisplayResourceResolver (2 small, 3 medium, 4 large).
 */
final class ScaledResource {
    private static final int MODE_SMALL = 2;

    private static final int MODE_MEDIUM = 3;

    private static final int MODE_LARGE = 4;

    private final int smallResId;

    private final int mediumResId;

    private final int largeResId;

    ScaledResource(int smallResId, int mediumResId, int largeResId) {
        this.smallResId = smallResId;
        this.mediumResId = mediumResId;
        this.largeResId = largeResId;
    }

    /**
     * The variant for the current mode, or -1 in the normal mode.
     */
    int resolve() {
        switch (DisplayResourceResolver.getCurrentMode()) {
            case MODE_SMALL:
                return smallResId;
            case MODE_MEDIUM:
                return mediumResId;
            case MODE_LARGE:
                return largeResId;
            default:
                return -1;
        }
    }
}
