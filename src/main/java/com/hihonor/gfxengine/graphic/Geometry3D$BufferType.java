package com.hihonor.gfxengine.graphic;

/**
 * This class is the buffer type
 *
 */
public enum Geometry3D$BufferType {
    /**
     * Element type of a geometry buffer: float, int or short.
     */
    FLOAT_BUFFER,
    INT_BUFFER,
    SHORT_BUFFER
}
