package com.hihonor.gfxengine.graphic;

/**
 * Operation type: none, add, remove or switch_to_current
 *
 */
public enum Task$Action {
    /**
     * Declaration order fixes ordinal(), so reorder only if no ordinal is stored.
     */
    NONE,
    ADD,
    REMOVE,
    SWITCH_TO_CURRENT
}
