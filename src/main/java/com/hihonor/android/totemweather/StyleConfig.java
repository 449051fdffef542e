package com.hihonor.android.totemweather;

/**
 * One style of the immersive weather card, as the card style list gives it: the style key the
 * launcher setting names (for example "2x4_5") and the name of the animation drawable it shows.
 */
public final class StyleConfig {
    private final String styleKey;

    private final String animationName;

    public StyleConfig(String styleKey, String animationName) {
        this.styleKey = styleKey;
        this.animationName = animationName;
    }

    public String getStyleKey() {
        return styleKey;
    }

    public String getAnimationName() {
        return animationName;
    }
}
