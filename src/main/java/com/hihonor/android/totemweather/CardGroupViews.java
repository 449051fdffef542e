package com.hihonor.android.totemweather;

import android.content.Context;
import android.view.View;

import kotlin.Pair;
import kotlin.Triple;

/**
 * The add-card placeholders of one header row: one view for a single-column row, two for a
 * two-column row and three for a three-column row.
 */
public final class CardGroupViews {
    private final View singleView;

    private final Pair<View, View> doubleViews;

    private final Triple<View, View, View> tripleViews;

    public CardGroupViews(View single, View doubleLeft, View doubleRight, View tripleLeft,
            View tripleMiddle, View tripleRight, Context context) {
        this.singleView = single;
        this.doubleViews = new Pair<>(doubleLeft, doubleRight);
        this.tripleViews = new Triple<>(tripleLeft, tripleMiddle, tripleRight);
    }

    public View getSingleView() {
        return singleView;
    }

    public Pair<View, View> getDoubleViews() {
        return doubleViews;
    }

    public Pair<View, View> getPairViews() {
        return doubleViews;
    }

    public Triple<View, View, View> getTripleViews() {
        return tripleViews;
    }

    /**
     * The views of a column count: 1 single, 2 double, 3 triple.
     */
    View[] viewsOf(int mode) {
        switch (mode) {
            case 1:
                return new View[] {singleView};
            case 2:
                return new View[] {doubleViews.getFirst(), doubleViews.getSecond()};
            default:
                return new View[] {tripleViews.getFirst(), tripleViews.getSecond(),
                    tripleViews.getThird()};
        }
    }

    private View[] allViews() {
        return new View[] {singleView, doubleViews.getFirst(), doubleViews.getSecond(),
            tripleViews.getFirst(), tripleViews.getSecond(), tripleViews.getThird()};
    }

    public void hideAll() {
        for (View view : allViews()) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setTranslation(float translationY) {
        for (View view : allViews()) {
            if (view != null) {
                view.setTranslationY(translationY);
            }
        }
    }

    /**
     * Drops the backgrounds set while scrolling, so their bitmaps can be freed.
     */
    public void release() {
        for (View view : allViews()) {
            if (view != null) {
                view.setBackground(null);
            }
        }
    }
}
