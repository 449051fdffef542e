/*
 * Bundles a view holder, its alert item and four views of one alert card, so that one click can
 * forward them all to the static AlertViewHolder.toggleExpanded. The listener keeps no other state
 * and makes no decision of its own.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.totemweather.secondpage.viewholder.AlertViewHolder;

/**
 * Click on an alert card's "show more / show less" row: expands or collapses the card's middle
 * and bottom sections through AlertViewHolder.toggleExpanded.
 */
public final class AlertExpandClickListener implements View.OnClickListener {
    /**
     * All fields are final, so a holder rebound to another item needs a new listener; otherwise
     * clicks keep acting on the old item and views.
     */
    private final AlertViewHolder holder;

    private final SecondaryAlertItem alertItem;

    private final View middleLayout;

    private final View bottomLayout;

    private final TextView showOrHideText;

    private final ImageView showOrHideIcon;

    public AlertExpandClickListener(AlertViewHolder holder, SecondaryAlertItem alertItem, View middleLayout,
            View bottomLayout, TextView showOrHideText, ImageView showOrHideIcon) {
        this.holder = holder;
        this.alertItem = alertItem;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.showOrHideText = showOrHideText;
        this.showOrHideIcon = showOrHideIcon;
    }

    @Override
    public void onClick(View view) {
        // Every click passes the same captured arguments.
        AlertViewHolder.toggleExpanded(holder, alertItem, middleLayout, bottomLayout, showOrHideText, showOrHideIcon);
    }
}
