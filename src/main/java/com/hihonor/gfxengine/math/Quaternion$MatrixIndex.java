/*
 * Names six fixed integer indices from 1 to 9, which getIndex returns. Each name spells out its
 * own value.
 */
package com.hihonor.gfxengine.math;

/**
 * This class is index type
 *
 */
enum Quaternion$MatrixIndex {
    ONE(0x01),
    TWO(0x02),
    FOUR(0x04),
    SIX(0x06),
    EIGHT(0x08),
    NINE(0x09);

    private final int index;

    private Quaternion$MatrixIndex(int value) {
        index = value;
    }

    public final int getIndex() {
        return index;
    }
}
