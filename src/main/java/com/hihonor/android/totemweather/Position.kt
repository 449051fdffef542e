/*
 * Holds an absolute and a relative integer array as one value.
 */
package com.hihonor.android.totemweather

data class Position(
    val absolutePosition: IntArray,
    val relativePosition: IntArray,
) {
    /**
     * A data class compares arrays by reference, so this compares their contents instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Position
        if (!absolutePosition.contentEquals(other.absolutePosition)) return false
        if (!relativePosition.contentEquals(other.relativePosition)) return false
        return true
    }

    /**
     * Combines both content hashes so hashing agrees with equals.
     */
    override fun hashCode(): Int {
        var result = absolutePosition.contentHashCode()
        result = 31 * result + relativePosition.contentHashCode()
        return result
    }
}
