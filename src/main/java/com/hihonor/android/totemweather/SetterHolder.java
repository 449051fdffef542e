package com.hihonor.android.totemweather;

/**
 * Joins SetterBase and SetterExtra and adds getSetter, which returns a CompositeContract.
 */
public interface SetterHolder extends SetterBase, SetterExtra {
    CompositeContract getSetter();
}
