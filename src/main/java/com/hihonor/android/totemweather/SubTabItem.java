/*
 * Describes one sub-tab for an HnSubTabWidget: title, icon resource, optional tint list, tag,
 * marker and position, with refresh pushing the current state back into the owning widget.
 */
package com.hihonor.android.totemweather;

import android.content.res.ColorStateList;

import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;

public final class SubTabItem {
    private AdMarker marker;

    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;

    private CharSequence title;

    private Object tag;

    private int iconRes;

    private ColorStateList colorStateList;

    private HnSubTabWidget subTabWidget;

    /**
     * The icon-only constructor leaves colorStateList null.
     */
    public SubTabItem(HnSubTabWidget subTabWidget, String title, int iconRes) {
        this.subTabWidget = subTabWidget;
        this.title = title;
        this.marker = null;
        this.tag = null;
        this.iconRes = iconRes;
    }

    public SubTabItem(HnSubTabWidget subTabWidget, String title, ColorStateList colorStateList) {
        this.subTabWidget = subTabWidget;
        this.title = title;
        this.marker = null;
        this.tag = null;
        // A tint list comes with a fixed placeholder icon rather than one supplied by the caller.
        this.iconRes = R.drawable.icon_sec_holder;
        this.colorStateList = colorStateList;
    }

    public SubTabItem(HnSubTabWidget subTabWidget, String title) {
        // -1 marks a title-only tab with no icon; colorStateList stays null.
        this.iconRes = -1;
        this.subTabWidget = subTabWidget;
        this.title = title;
        this.marker = null;
        this.tag = null;
    }

    public final void refresh() {
        // Updates the widget's copy of this tab first, then notifies it of the change;
        // subTabWidget must be non-null, since no constructor checks it.
        this.subTabWidget.updateSubTab(this);
        this.subTabWidget.notifySubTabChanged(this);
    }

    public final AdMarker getMarker() {
        return this.marker;
    }

    public final void setMarker(AdMarker adMarker) {
        this.marker = adMarker;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final Object getTag() {
        return this.tag;
    }

    public final void setTag(Object obj) {
        this.tag = obj;
    }

    public final CharSequence getTitle() {
        return this.title;
    }

    public final ColorStateList getColorStateList() {
        return this.colorStateList;
    }
}
