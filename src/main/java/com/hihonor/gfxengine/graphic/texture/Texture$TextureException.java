/*
 * Checked exception carrying a message for texture errors, so callers must catch or declare it.
 */
package com.hihonor.gfxengine.graphic.texture;

/**
 * Texture exception types
 */
public class Texture$TextureException extends Exception {
    private static final long serialVersionUID = -4218033240897223177L;

    public Texture$TextureException(String msg) {
        super(msg);
    }
}
