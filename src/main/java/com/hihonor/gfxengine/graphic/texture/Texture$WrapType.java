package com.hihonor.gfxengine.graphic.texture;

/**
 * this class is wrap type
 */
public enum Texture$WrapType {
    /**
     * How coordinates beyond the texture edge wrap: clamp or repeat.
     */
    CLAMP,
    REPEAT
}
