// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnlistcardlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

/**
 * The UI kit list card: a vertical row of list items on a rounded card.
 */
public class HnListCardLayout extends LinearLayout {
    /** Card types: a card of its own, or the top, middle or bottom of a group of cards. */
    public static final int CARD_TYPE_SINGLE = 0;
    public static final int CARD_TYPE_TOP = 1;
    public static final int CARD_TYPE_MIDDLE = 2;
    public static final int CARD_TYPE_BOTTOM = 3;

    private int cardType;

    public HnListCardLayout(Context context) {
        super(context);
    }

    public HnListCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds the corners by the card's place in its group. */
    public void setCardType(int type) {
        this.cardType = type;
        float r = 16.0f * getResources().getDisplayMetrics().density;
        float top = type == CARD_TYPE_SINGLE || type == CARD_TYPE_TOP ? r : 0.0f;
        float bottom = type == CARD_TYPE_SINGLE || type == CARD_TYPE_BOTTOM ? r : 0.0f;
        GradientDrawable background = new GradientDrawable();
        background.setColor(getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor() : Color.WHITE);
        background.setCornerRadii(new float[] {top, top, top, top, bottom, bottom, bottom, bottom});
        setBackground(background);
        setClipToOutline(true);
    }

    public int getCardType() {
        return cardType;
    }
}
