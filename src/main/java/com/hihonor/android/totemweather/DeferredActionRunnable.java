/*
 * Applies one deferred layout pass to a ConstraintLayout holding four TextViews arranged as two
 * rows of two. The constructor keeps the container and the views untyped, and run casts them back.
 * run reads getHeight, which is 0 before the views are laid out, so the pass is only useful once
 * layout has happened. It then writes the fixed row heights and half widths through a cloned
 * ConstraintSet.
 */
package com.hihonor.android.totemweather;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.hihonor.android.totemweather.secondpage.viewholder.LifeIndexStyle2ViewHolder;

/**
 * One Runnable for deferred calls chosen by type; the life-index card's layout pass (type 3) is
 * the one its callers create.
 */
public final class DeferredActionRunnable implements Runnable {
    /**
     * Whatever the value, run takes the same branch, because its switch has only a default case.
     */
    public final int type;

    public final Object container;

    public final Object leftBottomView;

    public final Object leftTopView;

    public final Object rightTopView;

    public final Object rightBottomView;

    /**
     * The parameter order (container, leftTop, rightTop, leftBottom, rightBottom) differs from the
     * order of the field declarations. Callers must pass the views in parameter order, or the rows
     * get paired wrongly.
     */
    public DeferredActionRunnable(Object container, Object leftTop, Object rightTop, Object leftBottom, Object rightBottom, int type) {
        this.type = type;
        this.container = container;
        this.leftTopView = leftTop;
        this.rightTopView = rightTop;
        this.leftBottomView = leftBottom;
        this.rightBottomView = rightBottom;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object rightBottom = this.rightBottomView;
        Object leftBottom = this.leftBottomView;
        Object rightTop = this.rightTopView;
        Object leftTop = this.leftTopView;
        Object container = this.container;
        switch (type) {
            // The layout pass (type 3, the only type created): a ConstraintLayout and four
            // TextViews.
            default:
                // Give each row the height of its taller view and each view half the width
                ConstraintLayout constraintLayout = (ConstraintLayout) container;
                TextView textView = (TextView) leftTop;
                TextView textView2 = (TextView) rightTop;
                TextView textView3 = (TextView) leftBottom;
                TextView textView4 = (TextView) rightBottom;
                int defaultValue = LifeIndexStyle2ViewHolder.DEFAULT_VALUE;
                ConstraintSet constraintSet = new ConstraintSet();
                // Cloning copies every existing constraint of the layout, so applying the set
                // changes only the heights and widths set below.
                constraintSet.clone(constraintLayout);
                // For example, top views 48 px and 60 px tall both get a fixed 60 px height, so
                // the two cells of the row line up.
                int max = Math.max(textView.getHeight(), textView2.getHeight());
                constraintSet.constrainHeight(textView.getId(), max);
                constraintSet.constrainHeight(textView2.getId(), max);
                // The bottom row is sized independently of the top row, so the two rows can end up
                // with different heights.
                int max2 = Math.max(textView3.getHeight(), textView4.getHeight());
                constraintSet.constrainHeight(textView3.getId(), max2);
                constraintSet.constrainHeight(textView4.getId(), max2);
                // 0.5f is a fraction of the parent's width, which makes each view of a row take
                // half of it.
                constraintSet.constrainPercentWidth(textView.getId(), 0.5f);
                constraintSet.constrainPercentWidth(textView2.getId(), 0.5f);
                constraintSet.constrainPercentWidth(textView3.getId(), 0.5f);
                constraintSet.constrainPercentWidth(textView4.getId(), 0.5f);
                // The heights are now fixed pixel values, so later text changes do not resize a
                // row until the pass runs again.
                constraintSet.applyTo(constraintLayout);
                return;
        }
    }
}
