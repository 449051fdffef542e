package com.hihonor.android.totemweather;

/**
 * One item of the second-page lists. Each item names its layout, which is also its view type in
 * ContentFragmentAdapter, and its model name; layoutResId keeps the layout read once at creation.
 */
public abstract class BaseAdapterItem {
    /** The item's layout, as getLayoutResId() gave it when the item was made. */
    public final int layoutResId;

    protected BaseAdapterItem() {
        this.layoutResId = getLayoutResId();
    }

    /** Layout resource of the item's view. */
    public abstract int getLayoutResId();

    /** Name of the model the item shows, e.g. "chart_wind". */
    public abstract String getModelName();

    /** True when the item has no data to show. */
    public abstract boolean isEmptyView();
}
