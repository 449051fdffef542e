/*
 * Holds an object together with an int tag, both fixed at construction.
 */
package com.hihonor.android.totemweather;

final class TaggedValue {
    final Object value;
    final int tag;

    TaggedValue(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
