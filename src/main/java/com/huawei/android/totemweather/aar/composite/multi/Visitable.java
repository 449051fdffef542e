/*
 * Item contract: a sort key read by SortComparator and a view type chosen through a TypeFactory.
 */
package com.huawei.android.totemweather.aar.composite.multi;

public interface Visitable {
    int getOrder();

    int type(TypeFactory typeFactory);
}
