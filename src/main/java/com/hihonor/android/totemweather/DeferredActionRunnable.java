package com.hihonor.android.totemweather;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.hihonor.adsdk.base.callback.BaseListener;
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.android.totemweather.secondpage.viewholder.LifeIndexStyle2ViewHolder;

import java.util.List;

/**
 * One Runnable for several deferred calls, chosen by type. The field names fit the layout case;
 * the other cases reuse the fields as plain slots and cast them to their own types.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int type;

    public final Object container;

    public final Object leftBottomView;

    public final Object leftTopView;

    public final Object rightTopView;

    public final Object rightBottomView;

    /**
     * Fixes type 1. adTrack goes into leftBottomView, name into leftTopView and value into
     * rightTopView, which is where case 1 reads them back. Swapping them breaks the casts.
     */
    public DeferredActionRunnable(com.hihonor.adsdk.base.h.d handler, AdTrack adTrack, String name, String value, com.hihonor.adsdk.base.bean.c bean) {
        this.type = 1;
        this.container = handler;
        this.leftBottomView = adTrack;
        this.leftTopView = name;
        this.rightTopView = value;
        this.rightBottomView = bean;
    }

    /**
     * Arguments are in grid order: leftTop, rightTop, leftBottom, rightBottom. This differs from
     * the order in which the fields are declared.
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
            case 0:
                com.hihonor.adsdk.base.api.b.b((com.hihonor.adsdk.common.safe.a) container, (String) leftTop,
                        (String) rightTop, (String) leftBottom, (BaseListener) rightBottom);
                return;
            case 1:
                com.hihonor.adsdk.base.h.d.a((com.hihonor.adsdk.base.h.d) container, (AdTrack) leftBottom,
                        (String) leftTop, (String) rightTop, (com.hihonor.adsdk.base.bean.c) rightBottom);
                return;
            case 2:
                com.hihonor.adsdk.base.h.k.d.k0.a((com.hihonor.adsdk.base.h.k.d.k0) container, (String) leftTop,
                        (String) rightTop, (String) leftBottom, (List) rightBottom);
                return;
            // Any type outside 0 to 2 lands here, so it must come with a ConstraintLayout and four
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
                // Starts from the current constraints so that only the heights and widths set
                // below change.
                constraintSet.clone(constraintLayout);
                // Uses measured heights, so this must run after layout. Before that, getHeight is
                // 0, which ConstraintSet treats as match-constraint. For example, heights of 40
                // and 56 give both top views 56.
                int max = Math.max(textView.getHeight(), textView2.getHeight());
                constraintSet.constrainHeight(textView.getId(), max);
                constraintSet.constrainHeight(textView2.getId(), max);
                int max2 = Math.max(textView3.getHeight(), textView4.getHeight());
                constraintSet.constrainHeight(textView3.getId(), max2);
                constraintSet.constrainHeight(textView4.getId(), max2);
                // Half of the parent's width. ConstraintLayout applies a percent width only to
                // views whose width is match-constraint.
                constraintSet.constrainPercentWidth(textView.getId(), 0.5f);
                constraintSet.constrainPercentWidth(textView2.getId(), 0.5f);
                constraintSet.constrainPercentWidth(textView3.getId(), 0.5f);
                constraintSet.constrainPercentWidth(textView4.getId(), 0.5f);
                // Nothing changes on screen until the whole set is applied here in one step.
                constraintSet.applyTo(constraintLayout);
                return;
        }
    }
}
