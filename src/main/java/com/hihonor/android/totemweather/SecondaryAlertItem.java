/*
 * Mutable data holder for a secondary-page alert card: nine text values, a numeric level and two
 * display flags, read and written through plain accessors with no checks. It names its layout and
 * model key, and its emptiness rests on the value text alone, so other filled fields do not make
 * it count as present.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

public final class SecondaryAlertItem extends SecondItemData {
    private String iconText;
    private String dateText;
    private String levelText;
    private String colorText;
    private String actionText;
    /**
     * Starts at -1 rather than 0, so an item whose level was never set can be told apart from
     * level 0.
     */
    private int level = -1;
    private String timeText;
    private String descText;
    private String valueText;
    private String hintText;
    /**
     * Both flags start false until their setters are called.
     */
    private boolean visible;
    private boolean expanded;

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_alarm_view;
    }

    @Override
    public final String getModelName() {
        return "second_alert";
    }

    @Override
    public final boolean isEmptyView() {
        // Null and "" both count as empty here. An alert with a description or time but no value
        // text is still treated as empty.
        return TextUtils.isEmpty(this.valueText);
    }

    public final String getActionText() {
        return actionText;
    }

    public final String getLevelText() {
        return levelText;
    }

    public final String getIconText() {
        return iconText;
    }

    public final String getColorText() {
        return colorText;
    }

    public final int getLevel() {
        return level;
    }

    public final String getValueText() {
        return valueText;
    }

    public final String getTimeText() {
        return timeText;
    }

    public final String getHintText() {
        return hintText;
    }

    public final String getDateText() {
        return dateText;
    }

    public final String getDescText() {
        return descText;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void setActionText(String str) {
        this.actionText = str;
    }

    public final void setLevelText(String str) {
        this.levelText = str;
    }

    public final void setIconText(String str) {
        this.iconText = str;
    }

    public final void setColorText(String str) {
        this.colorText = str;
    }

    public final void setLevel(int i) {
        this.level = i;
    }

    public final void setValueText(String str) {
        this.valueText = str;
    }

    public final void setTimeText(String str) {
        this.timeText = str;
    }

    public final void setHintText(String str) {
        this.hintText = str;
    }

    public final void setVisible(boolean z) {
        this.visible = z;
    }

    public final void setDateText(String str) {
        this.dateText = str;
    }

    public final void setDescText(String str) {
        this.descText = str;
    }

    public final void setExpanded(boolean z) {
        this.expanded = z;
    }
}
