/*
 * Maps each element name Mab to the offset b * 4 + a in a 16-element array, which is column-major
 * order when a is read as the row. For example, M12 gives 9.
 */
package com.hihonor.gfxengine.math;

/**
 * This class describle the matrix to  index value
 *
 */
public enum Matrix4$MatrixToIndex {
    M00(0x00),
    M01(0x04),
    M02(0x08),
    M03(0x0C),
    M10(0x01),
    M11(0x05),
    M12(0x09),
    M13(0x0D),
    M20(0x02),
    M21(0x06),
    M22(0x0A),
    M23(0x0E),
    M30(0x03),
    M31(0x07),
    M32(0x0B),
    M33(0x0F);

    private final int index;

    private Matrix4$MatrixToIndex(int value) {
        index = value;
    }

    public final int getIndex() {
        return index;
    }
}
