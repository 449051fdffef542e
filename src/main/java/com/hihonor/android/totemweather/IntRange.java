package com.hihonor.android.totemweather;

/**
 * Represents a range of values (for integer elements).
 */
public final class IntRange extends IntProgression implements ComparableRange {
    /**
     * The first value is greater than the last, so this range holds no values.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    /**
     * Returns the shared empty range.
     */
    public static final IntRange getEmpty() {
        return EMPTY;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges are equal whatever their bounds; for example, 5..2 equals 1..0.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                int start = getFirst();
                IntRange otherInt = (IntRange) other;
                return start == otherInt.getFirst() && getLast()
                        == otherInt.getLast();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns {@code true} if this range contains the specified [value].
     *
     * @param value The integer value to check for containment.
     */
    public final boolean contains(int value) {
        // On an empty range no value can satisfy both bounds, so this is always false.
        return getFirst() <= value && value <= getLast();
    }

    @Override
    public final Comparable getEndInclusive() {
        return getLast();
    }

    /**
     * Returns the minimum value in this range.
     */
    @Override
    public final Comparable getStart() {
        return getFirst();
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1 to stay consistent with equals; for example, 2..5 hashes
        // to 2*31+5 = 67.
        return isEmpty() ? -1 : getFirst() * 31 + getLast();
    }

    /**
     * Checks whether the range is empty.
     */
    @Override
    public final boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        // An empty range still prints its bounds, such as "1..0".
        return getFirst() + ".." + getLast();
    }
}
