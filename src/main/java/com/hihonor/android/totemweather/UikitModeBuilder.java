/*
 * Collects display options for a ViewStyle bound to an Activity, then passes itself to that
 * ViewStyle on build. The constructor fills in defaults, a few setters change single options, and
 * the getters expose every option.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public final class UikitModeBuilder {
    private Activity activity;
    private boolean cancelable;
    /**
     * cardColor and secondaryColor hold resolved color ints, while primaryColor and statusBarColor
     * hold color resource ids.
     */
    private int cardColor;
    private MaskMode mode;
    private UikitModeType listener;
    /**
     * The three margins and cornerRadius start at -1. Only marginTop and cornerRadius have setters
     * in this class, so marginBottom and marginStart stay -1.
     */
    private int marginTop;
    private int marginBottom;
    private int marginStart;
    private boolean shadowEnabled;
    private int secondaryColor;
    private boolean visible;
    private int cornerRadius;
    private int primaryColor;
    private int statusBarColor;
    /**
     * Becomes true on any setCornerRadius call, so a radius set explicitly to -1 can still be told
     * apart from the default.
     */
    private boolean cornerRadiusSet;
    public UikitModeBuilder (Activity activity) {

        // Checked first because both color lookups below need the activity as their Context.
        Preconditions.checkParameterNotNull(activity, "activity");
        this.activity = activity;
        primaryColor = R.color.settings_background_color;
        statusBarColor = R.color.settings_background_color;
        visible = true;
        mode = MaskMode.MODE_MASK_UNDEFINED;
        cardColor = ContextCompat.getColor(activity, R.color.magic_color_bg_cardview);
        secondaryColor = ContextCompat.getColor(this.activity, R.color.magic_color_bg_cardview);
        marginTop = -1;
        marginBottom = -1;
        marginStart = -1;
        shadowEnabled = true;
        cornerRadius = -1;
    }

    public final void setListener(UikitModeType listener) {
        this.listener = listener;
    }

    public final ViewStyle build() {
        // Passes this builder and its activity along; each call creates a new ViewStyle.
        return new ViewStyle(this, this.activity);
    }

    public final int getCornerRadius() {
        return this.cornerRadius;
    }

    public final UikitModeType getListener() {
        return this.listener;
    }

    public final int getMarginBottom() {
        return this.marginBottom;
    }

    public final int getMarginStart() {
        return this.marginStart;
    }

    public final int getMarginTop() {
        return this.marginTop;
    }

    public final MaskMode getMode() {
        return this.mode;
    }

    public final int getCardColor() {
        return this.cardColor;
    }

    public final int getSecondaryColor() {
        return this.secondaryColor;
    }

    public final int getPrimaryColor() {
        return this.primaryColor;
    }

    public final int getStatusBarColor() {
        return this.statusBarColor;
    }

    public final boolean isCancelable() {
        return this.cancelable;
    }

    public final boolean isCornerRadiusSet() {
        return this.cornerRadiusSet;
    }

    public final boolean isShadowEnabled() {
        return this.shadowEnabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Takes no argument; once set, cancelable cannot be turned back to false.
     */
    public final void setCancelable() {
        this.cancelable = true;
    }

    public final void setCardColor(int cardColor) {
        this.cardColor = cardColor;
    }

    public final void setCornerRadius(int cornerRadius) {
        this.cornerRadiusSet = true;
        this.cornerRadius = cornerRadius;
    }

    public final void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public final void setMode(MaskMode mode) {
        this.mode = mode;
    }

    public final void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
}
