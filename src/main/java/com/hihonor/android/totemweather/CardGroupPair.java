package com.hihonor.android.totemweather;

import android.view.View;

import kotlin.Pair;

/**
 * The add-card placeholders above (top) and below (bottom) the header cards; the mode is the
 * column count of the row (1, 2 or 3).
 */
public final class CardGroupPair {
    private final CardGroupViews topGroup;

    private final CardGroupViews bottomGroup;

    private final Pair<CardGroupViews, CardGroupViews> groups;

    public CardGroupPair(CardGroupViews topGroup, CardGroupViews bottomGroup) {
        this.topGroup = topGroup;
        this.bottomGroup = bottomGroup;
        this.groups = new Pair<>(topGroup, bottomGroup);
    }

    public CardGroupViews getTopGroup() {
        return topGroup;
    }

    public CardGroupViews getBottomGroup() {
        return bottomGroup;
    }

    /**
     * The group that shows a newly added card.
     */
    public CardGroupViews getCardGroupViews() {
        return topGroup;
    }

    public Pair<CardGroupViews, CardGroupViews> getGroups() {
        return groups;
    }

    public Pair<CardGroupViews, CardGroupViews> getWindows() {
        return groups;
    }

    /**
     * Shows the views of the mode in both groups and hides the others.
     */
    public static void showCardMode(int mode, Pair<CardGroupViews, CardGroupViews> windows) {
        for (CardGroupViews group : new CardGroupViews[] {windows.getFirst(), windows.getSecond()}) {
            if (group == null) {
                continue;
            }
            group.hideAll();
            for (View view : group.viewsOf(mode)) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void translateGroup(int mode, float offset, CardGroupViews group) {
        if (group == null) {
            return;
        }
        for (View view : group.viewsOf(mode)) {
            if (view != null) {
                view.setTranslationY(offset);
            }
        }
    }

    public static void setGroupAlpha(int mode, float alpha, CardGroupViews group) {
        if (group == null) {
            return;
        }
        for (View view : group.viewsOf(mode)) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }
}
