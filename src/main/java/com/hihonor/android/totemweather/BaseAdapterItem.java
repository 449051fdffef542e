package com.hihonor.android.totemweather;

/**
 * One item of the second-page lists. It is the card type SecondItemData under the name the item
 * classes use: each item names its layout, which is also its view type in ContentFragmentAdapter,
 * and its model name; layoutResId keeps the layout read once at creation.
 */
public abstract class BaseAdapterItem extends SecondItemData {
}
