/*
 * Resizes an image inside a dual widget view to fractions of the widget's current size, capped at
 * 62% of the widget's width and height. The widget size is read when run() executes, and getWidth
 * and getHeight return 0 before layout, which would give the image zero bounds. Layout params are
 * rewritten only when the computed size differs from the current one.
 */
package com.hihonor.android.totemweather;

import android.view.ViewGroup;

import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

// 折叠屏动态设置现在图标大小
public final class FoldingImageResizer implements Runnable {
    public final DualWidgetSingleCityView widgetView;

    public final HwImageView imageView;

    /**
     * Fraction of the widget width requested for the image; any value above 0.62 is cut back to
     * the 62% cap.
     */
    public final float widthRatio;

    public final float heightRatio;

    public FoldingImageResizer(DualWidgetSingleCityView dualWidgetSingleCityView, HwImageView hwImageView, float widthRatio, float heightRatio) {
        this.widgetView = dualWidgetSingleCityView;
        this.imageView = hwImageView;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HwImageView image = this.imageView;
        if (image != null) {
            try {
                int width = this.widgetView.getWidth();
                int height = this.widgetView.getHeight();
                // The image may take at most 62% of the widget in each direction
                float viewWidth = width;
                float maxWidth = viewWidth * 0.62F;
                image.setMaxWidth((int) maxWidth);
                float viewHeight = height;
                float maxHeight = 0.62F * viewHeight;
                image.setMaxHeight((int) maxHeight);
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                if (layoutParams != null) {
                    int oldWidth = layoutParams.width;
                    int oldHeight = layoutParams.height;
                    // Example: a 500 px wide widget with widthRatio 0.5 gives min(310, 250) = 250;
                    // with ratio 0.8 the cap of 310 wins.
                    int newWidth = (int) Math.min(maxWidth, viewWidth * this.widthRatio);
                    int newHeight = (int) Math.min(maxHeight, viewHeight * this.heightRatio);
                    // Skipping setLayoutParams when nothing changed avoids requesting another
                    // layout pass.
                    if (oldHeight != newHeight || oldWidth != newWidth) {
                        layoutParams.width = newWidth;
                        layoutParams.height = newHeight;
                        image.setLayoutParams(layoutParams);
                    }
                }
            } catch (Throwable e) {
                // Any failure while resizing is logged rather than thrown, so the image keeps its
                // previous size.
                ExceptionLogger.logWithMessage(e, new StringBuilder("setImageSizeFoldingScreen exception "), "DualWidgetSingleCityView");
            }
        }
    }
}
