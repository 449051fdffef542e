/*
 * Records where a touch went down and tests it against the card's panel area, which is held in
 * screen coordinates. The panel rectangle is rebuilt whenever the panel width or height is set,
 * with the height falling back to the view's height. A LayoutChangeListener registered in both
 * constructors and a DeferredAction posted on attach each receive this view. onInterceptTouchEvent
 * records the raw down point, and onTouchEvent clears it on up or cancel.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;

public class AdSuggestBlurConstraintCardLayout extends BlurConstraintCardLayout {
    private int panelWidth = 0;

    private int panelHeight = 0;

    private final Rect cardBounds = new Rect();

    private final int[] location;

    /**
     * -1 means no touch is recorded; isTouchInCard returns false while either coordinate holds it.
     */
    private float downX = -1.0f;

    private float downY = -1.0f;

    public AdSuggestBlurConstraintCardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.location = new int[2];
        addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    public AdSuggestBlurConstraintCardLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.location = new int[2];
        addOnLayoutChangeListener(new LayoutChangeListener(this));
    }

    static void refreshCardBounds(AdSuggestBlurConstraintCardLayout layout) {
        layout.updateCardBounds();
    }

    private void updateCardBounds() {
        int cardHeight = this.panelHeight > 0 ? this.panelHeight : getHeight();

        // A zero view width, a non-positive panel width or no usable height empties the rectangle,
        // so isTouchInCard answers false.
        if (getWidth() == 0 || this.panelWidth <= 0 || cardHeight <= 0) {
            this.cardBounds.setEmpty();
            return;
        }

        boolean isRtl = BuildersKt.isRtl();
        int[] screenLocation = this.location;
        getLocationOnScreen(screenLocation);
        int cardLeft = screenLocation[0];
        int cardTop = screenLocation[1];
        int cardRight = getWidth() + cardLeft;
        int bottomCoord = cardTop + cardHeight;
        // The panel area starts at the left edge in one layout direction and ends at the right edge in the other
        if (isRtl) {
            // Example: at screen x 100 with width 600 and panel width 200, RTL gives 100 to 300
            // and LTR gives 500 to 700.
            this.cardBounds.set(cardLeft, cardTop, this.panelWidth + cardLeft, bottomCoord);
        } else {
            this.cardBounds.set(cardRight - this.panelWidth, cardTop, cardRight, bottomCoord);
        }
    }

    public final boolean isTouchInCard() {
        boolean touchInCard = false;
        if (this.downX != -1.0f && this.downY != -1.0f) {
            // Raw coordinates are relative to the screen, matching the screen-based rectangle.
            int downXCoord = Math.round(this.downX);
            int downYCoord = Math.round(this.downY);
            if (!this.cardBounds.isEmpty() && this.cardBounds.contains(downXCoord, downYCoord)) {
                touchInCard = true;
            }
        }
        return touchInCard;
    }

    public final void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
        updateCardBounds();
    }

    public final void setPanelWidth(int panelWidth) {
        this.panelWidth = panelWidth;
        updateCardBounds();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new DeferredAction(this, 1));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int actionPoint = event.getAction();
        switch (actionPoint) {
            case 0:
                // getRawX and getRawY are in screen space, so they compare directly with
                // cardBounds. Returning the superclass result leaves interception unchanged.
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case 1:
            case 3:
                // The point is reset only when an up or cancel reaches this view's own
                // onTouchEvent.
                this.downX = -1.0f;
                this.downY = -1.0f;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
