/*
 * Holds one list in the package-visible items field, as given.
 */
package com.hihonor.android.totemweather;

import java.util.List;

final class ListHolder {
    final List items;

    public ListHolder(List list) {
        this.items = list;
    }
}
