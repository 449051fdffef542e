package com.hihonor.gfxengine.graphic.animation;

/**
 * the animation state
 */
public enum Playable$State {
    /**
     * A playable holds exactly one of these states at a time.
     */
    PLAYING,
    PAUSED,
    ENDED
}
