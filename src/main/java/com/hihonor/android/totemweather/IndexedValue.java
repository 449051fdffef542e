/*
 * Immutable pair of an int index and a nullable value, with component accessors for destructuring
 * and with equals, hashCode and toString based on both fields.
 */
package com.hihonor.android.totemweather;

public final class IndexedValue {
    private final int index;
    private final Object value;

    public IndexedValue(int i, Object obj) {
        this.index = i;
        this.value = obj;
    }

    public final int getIndex() {
        return this.index;
    }

    public final Object getValue() {
        return this.value;
    }

    public final int component1() {
        return this.index;
    }

    public final Object component2() {
        return this.value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue) obj;
        // Values are compared null-aware, so two pairs with the same index and null values are
        // equal.
        return this.index == indexedValue.index && Preconditions.equalsNullable(this.value, indexedValue.value);
    }

    public final int hashCode() {
        // Example: index 2 with a null value hashes to 2*31+0 = 62.
        int iHashCode = Integer.hashCode(this.index) * 31;
        Object obj = this.value;
        return iHashCode + (obj == null ? 0 : obj.hashCode());
    }

    public final String toString() {
        StringBuilder sbM = new StringBuilder("IndexedValue(index=");
        sbM.append(this.index);
        sbM.append(", value=");
        sbM.append(this.value);
        sbM.append(')');
        return sbM.toString();
    }
}
