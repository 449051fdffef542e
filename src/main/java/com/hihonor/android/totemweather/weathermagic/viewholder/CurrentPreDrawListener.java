/*
 * Decides, on the first pre-draw after registration, whether the add and cancel buttons of the
 * add-home layout fit on one row. It measures both button texts with their own paints, adds fixed
 * spacing, and compares the sum with the parent's usable width. It then rewrites the
 * ConstraintLayout constraints so the buttons sit side by side, or stacks the cancel button under
 * the add button. Each ConstraintSet clones the current layout and is applied before the next set
 * clones it.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AppContextHolder;

final class CurrentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CurrentViewHolder holder;

    CurrentPreDrawListener(CurrentViewHolder currentViewHolder) {
        holder = currentViewHolder;
    }

    @Override
    public final boolean onPreDraw() {
        CurrentViewHolder currentViewHolder = holder;
        // The listener removes itself first, so the measurement runs for only one pre-draw and
        // later passes keep whichever arrangement was applied. This call comes before the null
        // checks, so the add-home layout must not be null.
        CurrentViewHolder.getAddHomeLayout(currentViewHolder).getViewTreeObserver().
                removeOnPreDrawListener(this);
        // Without either button there is nothing to arrange, and returning true lets the frame
        // draw unchanged.
        if (CurrentViewHolder.getAddButton(currentViewHolder) == null) {
            return true;
        }
        if (CurrentViewHolder.getCancelButton(currentViewHolder) == null) {
            return true;
        }
        String cancelText = CurrentViewHolder.getCancelButton(currentViewHolder).getText().toString();
        String addText = CurrentViewHolder.getAddButton(currentViewHolder).getText().toString();
        Paint paint = CurrentViewHolder.getCancelButton(currentViewHolder).getPaint();
        Paint paint2 = CurrentViewHolder.getAddButton(currentViewHolder).getPaint();
        // The required width is both text widths plus 24dp and 12dp of spacing. Example: texts of
        // 100 px and 80 px, with the spacings at 72 px and 36 px, give 288 px. A 400 px parent
        // minus 72 px leaves 328 px, so the buttons go side by side.
        float dimension = paint2.measureText(addText) +
                paint.measureText(cancelText) + AppUtils.dpToPx(
                        AppContextHolder.getContext(), 24.0f) + AppUtils.dpToPx(
                        AppContextHolder.getContext(), 12.0f);
        // When the parent is not a View the threshold is 0, which selects the stacked branch
        // unless the sum is negative.
        ViewParent parent = CurrentViewHolder.getCancelButton(currentViewHolder).getParent();
        // Both buttons fit on one row: put them side by side, otherwise stack them.
        if (dimension < (parent instanceof View ? ((View) parent).getWidth() -
                AppUtils.dpToPx(AppContextHolder.getContext(), 24.0f) : 0)) {
            // Side by side: the cancel button loses its bottom (4), end (7) and top (3)
            // constraints. It is then anchored to the add button's start, with the 24dp dimension
            // as its end margin and its bottom aligned to the add button's bottom.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(CurrentViewHolder.getAddHomeLayout(currentViewHolder));
            constraintSet.clear(R.id.add_home_cancel_btn, 4);
            constraintSet.clear(R.id.add_home_cancel_btn, 7);
            constraintSet.clear(R.id.add_home_cancel_btn, 3);
            constraintSet.applyTo(CurrentViewHolder.getAddHomeLayout(currentViewHolder));
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) CurrentViewHolder.getCancelButton(
                            currentViewHolder).getLayoutParams();
            layoutParams.setMarginEnd(AppContextHolder.getContext().getResources().
                    getDimensionPixelSize(R.dimen.dimen_24dp));
            layoutParams.endToStart = R.id.add_home_add_btn;
            layoutParams.bottomToBottom = R.id.add_home_add_btn;
            CurrentViewHolder.getCancelButton(currentViewHolder).setLayoutParams(layoutParams);
            // The add button drops its top and end constraints and is pinned to the parent's
            // bottom and end. In ConstraintLayout, 0 is the parent id.
            ConstraintSet constraintSet2 = new ConstraintSet();
            constraintSet2.clone(CurrentViewHolder.getAddHomeLayout(currentViewHolder));
            constraintSet2.clear(R.id.add_home_add_btn, 3);
            constraintSet2.clear(R.id.add_home_add_btn, 7);
            constraintSet2.applyTo(CurrentViewHolder.getAddHomeLayout(currentViewHolder));
            ConstraintLayout.LayoutParams layoutParams2 =
                    (ConstraintLayout.LayoutParams) CurrentViewHolder.getAddButton(
                            currentViewHolder).getLayoutParams();
            layoutParams2.bottomToBottom = 0;
            layoutParams2.endToEnd = 0;
            CurrentViewHolder.getAddButton(currentViewHolder).setLayoutParams(layoutParams2);
        } else {
            // Stacked: the cancel button sits at the parent's bottom, 12dp in from the parent's
            // end, with its top 12dp below the add button's bottom.
            ConstraintSet constraintSet3 = new ConstraintSet();
            constraintSet3.clone(CurrentViewHolder.getAddHomeLayout(currentViewHolder));
            constraintSet3.clear(R.id.add_home_cancel_btn, 4);
            constraintSet3.clear(R.id.add_home_cancel_btn, 7);
            constraintSet3.clear(R.id.add_home_cancel_btn, 3);
            constraintSet3.connect(R.id.add_home_cancel_btn, 7, 0, 7,
                    AppUtils.dpToPx(AppContextHolder.getContext(), 12.0f));
            constraintSet3.connect(R.id.add_home_cancel_btn, 4, 0, 4, 0);
            constraintSet3.connect(R.id.add_home_cancel_btn, 3, R.id.add_home_add_btn, 4,
                    AppUtils.dpToPx(AppContextHolder.getContext(), 12.0f));
            constraintSet3.applyTo(CurrentViewHolder.getAddHomeLayout(currentViewHolder));
            // The add button moves to 12dp below the city hint and 12dp in from the parent's end,
            // which places the cancel button beneath it.
            ConstraintSet constraintSet4 = new ConstraintSet();
            constraintSet4.clone(CurrentViewHolder.getAddHomeLayout(currentViewHolder));
            constraintSet4.clear(R.id.add_home_add_btn, 3);
            constraintSet4.clear(R.id.add_home_add_btn, 7);
            constraintSet4.
                    connect(R.id.add_home_add_btn, 3, R.id.add_home_city_hint, 4,
                            AppUtils.dpToPx(AppContextHolder.getContext(), 12.0f));
            constraintSet4.connect(R.id.add_home_add_btn, 7, 0, 7,
                    AppUtils.dpToPx(AppContextHolder.getContext(), 12.0f));
            constraintSet4.applyTo(CurrentViewHolder.getAddHomeLayout(currentViewHolder));
        }
        return true;
    }
}
