package com.hihonor.gfxengine.graphic.texture;

/**
 * This class is the filter type
 */
public enum Texture$FilterType {
    /**
     * Texture sampling: nearest texel or a linear blend.
     */
    NEAREST,
    LINEAR
}
