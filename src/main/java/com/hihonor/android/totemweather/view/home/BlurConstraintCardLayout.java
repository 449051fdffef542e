/*
 * Card container that chooses its rounded background from whether card blur is enabled and which
 * corners are rounded. After inflation it asks BlurUtils whether blur is on and applies a matching
 * drawable. Later, setBackgroundFrom either builds a background from a BackgroundIcon or, when
 * blur is on, posts a BlurOutlineTask. The task is built once from the corner flags, and while
 * blur is enabled it is posted on attach and removed on detach.
 */
package com.hihonor.android.totemweather.view.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.BackgroundIcon;
import com.hihonor.android.totemweather.BlurUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StyleableAttrs;

public class BlurConstraintCardLayout extends ConstraintLayout {
    /**
     * This is set only in onFinishInflate, so until inflation finishes setBackgroundFrom takes the
     * non-blur branch and the attach and detach hooks do nothing.
     */
    private boolean blurEnabled = false;
    private BlurOutlineTask blurRunnable;
    private boolean roundBottom = true;
    private boolean roundTop = true;

    public BlurConstraintCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BlurConstraintCardLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Static entry point that applies the no-blur drawable for the given card's corner flags.
     */
    static void showNoBlurBackground(BlurConstraintCardLayout blurConstraintCardLayout) {
        blurConstraintCardLayout.updateBackground(false);
    }

    /**
     * Reads the corner flags, with attribute index 1 for top and index 0 for bottom, both
     * defaulting to true. It must run before the task is built because the task receives the final
     * flags. With null attrs both flags stay true.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    StyleableAttrs.BLUR_CONSTRAINT_CARD_LAYOUT, 0, 0);
            try {
                this.roundTop = typedArray.getBoolean(1, true);
                this.roundBottom = typedArray.getBoolean(0, true);
            } finally {
                // Recycling in finally releases the TypedArray even if a read throws.
                typedArray.recycle();
            }
        }
        this.blurRunnable = new BlurOutlineTask(this, this.roundTop, this.roundBottom);
    }

    /**
     * Picks one of three drawables. Both flags true gives the fully rounded card, only roundTop
     * gives the top-rounded variant, and every other case, including both false, falls to the
     * bottom-rounded variant. enable chooses between the blur set and the no-blur set.
     */
    private void updateBackground(boolean enable) {
        if (enable) {
            boolean top = this.roundTop;
            setBackgroundResource(top && this.roundBottom ? R.drawable.bg_home_card :
                    top ? R.drawable.bg_home_card_top : R.drawable.bg_home_card_bottom);
        } else {
            boolean top = this.roundTop;
            setBackgroundResource(top && this.roundBottom ? R.drawable.bg_home_card_with_no_blur :
                    top ? R.drawable.bg_home_card_with_no_blur_top_radius :
                            R.drawable.bg_home_card_with_no_blur_bottom_radius);
        }
    }

    public final void setBackgroundFrom(BackgroundIcon backgroundIcon) {
        if (!this.blurEnabled) {
            setBackground(BlurUtils.createCardBackground(backgroundIcon, this.roundTop,
                    this.roundBottom));
        } else if (this.blurEnabled) {
            BlurOutlineTask blurOutlineTask = this.blurRunnable;
            if (blurOutlineTask != null) {
                // Posting queues the outline task on the view's message queue instead of running
                // it inline.
                post(blurOutlineTask);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.blurEnabled) {
            BlurOutlineTask blurOutlineTask = this.blurRunnable;
            if (blurOutlineTask != null) {
                post(blurOutlineTask);
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.blurEnabled) {
            BlurOutlineTask blurOutlineTask = this.blurRunnable;
            if (blurOutlineTask != null) {
                // Removing the queued task keeps it from running after the view has left the
                // window.
                removeCallbacks(blurOutlineTask);
            }
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        boolean isCardBlurEnabled = BlurUtils.isCardBlurEnabled();
        this.blurEnabled = isCardBlurEnabled;
        updateBackground(isCardBlurEnabled);
    }
}
