package com.hihonor.android.totemweather;

/**
 * One card of a weather detail page's list: the layout it is drawn with, the module name its
 * exposure is reported under, whether it has anything to show, and the tabs it was built for.
 */
public abstract class SecondItemData {
    /** The card's layout, fixed per card type; the same value as getLayoutResId(). */
    public final int layoutResId;

    /** The name the card's exposure and clicks are reported under; the same as getModelName(). */
    public final String moduleName;

    /** Tab of the detail page that shows the card; stamped by the page when it builds its list. */
    public String tabTag;

    /** Sub-tab of the detail page that shows the card. */
    public String secondTabTag;

    /**
     * Both values are fixed per card type, so they are taken once here.
     */
    protected SecondItemData() {
        this.layoutResId = getLayoutResId();
        this.moduleName = getModelName();
    }

    public abstract int getLayoutResId();

    public abstract String getModelName();

    /**
     * True when the card has no data and shows its empty state or is left out.
     */
    public abstract boolean isEmptyView();
}
