/*
 * Lays out the add-home panel's cancel and add buttons once, just before the first draw, either
 * side by side or stacked. The listener measures both button labels with their own paints and adds
 * fixed dp padding. It compares that sum with the width of the cancel button's parent minus 24 dp.
 * Each branch rewrites constraints through ConstraintSet clone, clear, connect and applyTo. The
 * side-by-side branch also edits the buttons' LayoutParams directly.
 */
package com.hihonor.android.totemweather

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class AddHomeLayoutListener(private val host: WeatherHomeScrollController) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val self = this.host
        // Removing itself first makes this a one-shot listener, so the constraint changes below do
        // not run it again on the next pre-draw.
        WeatherHomeScrollController.getAddHomeLayout(self)?.viewTreeObserver?.removeOnPreDrawListener(this)
        val cancelButton = WeatherHomeScrollController.getAddHomeCancelButton(self)!!
        val cancelText: String = cancelButton.text.toString()

        val addButton = WeatherHomeScrollController.getAddHomeAddButton(self)!!
        val addText = addButton.text.toString()

        val cancelBtnPaint = WeatherHomeScrollController.getAddHomeCancelButton(self)!!
        val cancelPaint = cancelBtnPaint.paint

        val addBtnPaint = WeatherHomeScrollController.getAddHomeAddButton(self)!!
        val addPaint = addBtnPaint.paint

        // measureText returns only the label's pixel width, not the button's, which is why fixed
        // padding is added to the sum.
        val cancelWidth = cancelPaint.measureText(cancelText)
        val addWidth = addPaint.measureText(addText)
        // Example at density 3: labels of 150 and 200 px plus 72 px (24 dp) and 36 px (12 dp) give
        // 458 px.
        val totalWidth = (addWidth + cancelWidth +
                AppUtils.dpToPx(self.context, 24f) + AppUtils.dpToPx(self.context, 12f))

        val layoutBtnView = WeatherHomeScrollController.getAddHomeCancelButton(self)!!
        val layoutBtnParentView = layoutBtnView.parent as View

        // The parent's width is known only after layout, which is why this runs in onPreDraw. A
        // 600 px parent leaves 528 px, so the 458 px example goes side by side.
        val maxWidth = layoutBtnParentView.width - AppUtils.dpToPx(self.context, 24f)

        // Both buttons fit side by side: put cancel to the left of add; otherwise stack them.
        if (totalWidth < maxWidth) {
            // Cancel's top, bottom and end constraints are dropped here, and its new anchors are
            // then set through LayoutParams. Its other constraints stay as they were.
            ConstraintSet().apply {
                clone(WeatherHomeScrollController.getAddHomeLayout(self))
                clear(R.id.add_home_cancel_btn, ConstraintSet.BOTTOM)
                clear(R.id.add_home_cancel_btn, ConstraintSet.END)
                clear(R.id.add_home_cancel_btn, ConstraintSet.TOP)
                applyTo(WeatherHomeScrollController.getAddHomeLayout(self))
            }

            // The cast assumes the button sits in a ConstraintLayout. The end margin falls back to
            // 0 when the context is null.
            val layoutParams = WeatherHomeScrollController.getAddHomeCancelButton(self)?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = self.context?.resources?.getDimensionPixelSize(R.dimen.dimen_24dp) ?: 0
            layoutParams.endToStart = R.id.add_home_add_btn
            layoutParams.bottomToBottom = R.id.add_home_add_btn
            WeatherHomeScrollController.getAddHomeCancelButton(self)?.setLayoutParams(layoutParams)

            // A fresh clone is taken so it already holds the cancel LayoutParams just set.
            // Applying the earlier set would overwrite them.
            ConstraintSet().apply {
                clone(WeatherHomeScrollController.getAddHomeLayout(self))
                clear(R.id.add_home_add_btn, ConstraintSet.TOP)
                clear(R.id.add_home_add_btn, ConstraintSet.END)
                applyTo(WeatherHomeScrollController.getAddHomeLayout(self))
            }
            // Add is pinned to the parent's bottom-end corner, and cancel sits to its left,
            // sharing its bottom line.
            val layoutParams2 = WeatherHomeScrollController.getAddHomeAddButton(self)?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID
            WeatherHomeScrollController.getAddHomeAddButton(self)?.setLayoutParams(layoutParams2)
        } else {
            // In the stacked case cancel goes to the parent's bottom-end, 12 dp in from the end
            // and 12 dp below add.
            ConstraintSet().apply {
                clone(WeatherHomeScrollController.getAddHomeLayout(self))
                clear(R.id.add_home_cancel_btn, ConstraintSet.BOTTOM)
                clear(R.id.add_home_cancel_btn, ConstraintSet.END)
                clear(R.id.add_home_cancel_btn, ConstraintSet.TOP)
                connect(R.id.add_home_cancel_btn, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, self.context?.resources?.getDimensionPixelSize(R.dimen.dimen_12dp) ?: 0)
                connect(R.id.add_home_cancel_btn, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                connect(R.id.add_home_cancel_btn, ConstraintSet.TOP, R.id.add_home_add_btn, ConstraintSet.BOTTOM, self.context?.resources?.getDimensionPixelSize(R.dimen.dimen_12dp) ?: 0)
                applyTo(WeatherHomeScrollController.getAddHomeLayout(self))
            }

            // Add is placed 12 dp under the city hint, so the order from top to bottom is hint,
            // add, cancel.
            ConstraintSet().apply {
                clone(WeatherHomeScrollController.getAddHomeLayout(self))
                clear(R.id.add_home_add_btn, ConstraintSet.TOP)
                clear(R.id.add_home_add_btn, ConstraintSet.END)
                connect(R.id.add_home_add_btn, ConstraintSet.TOP, R.id.add_home_city_hint, ConstraintSet.BOTTOM, self.context?.resources?.getDimensionPixelSize(R.dimen.dimen_12dp) ?: 0)
                connect(R.id.add_home_add_btn, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, self.context?.resources?.getDimensionPixelSize(R.dimen.dimen_12dp) ?: 0)
                applyTo(WeatherHomeScrollController.getAddHomeLayout(self))
            }
        }
        // Returning true lets the current frame draw.
        return true
    }
}
