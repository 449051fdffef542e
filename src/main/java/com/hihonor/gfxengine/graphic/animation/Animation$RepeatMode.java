package com.hihonor.gfxengine.graphic.animation;

/**
 * animation play repeat mode
 */
public enum Animation$RepeatMode {
    /**
     * Declaration order fixes ordinal(), so reorder only if no ordinal is stored.
     */
    NONE,
    INFINITE,
    RESTART,
    REVERSE,
    REVERSE_INFINITE
}
