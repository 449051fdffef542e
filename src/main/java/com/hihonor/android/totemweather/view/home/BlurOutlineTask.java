/*
 * Builds a rounded-rectangle outline from a BlurConstraintCardLayout's current width and height,
 * then passes that outline and a blur switch to ViewEx. If either call throws, it switches the
 * layout to its no-blur background instead. The corner radii are fixed when the task is
 * constructed, while the layout size is read each time it runs.
 */
package com.hihonor.android.totemweather.view.home;

import android.graphics.Path;
import android.graphics.RectF;

import com.hihonor.android.totemweather.BlurUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.view.ViewEx;

import java.lang.ref.WeakReference;

final class BlurOutlineTask implements Runnable {
    /**
     * Weak, so a pending task does not keep the layout alive; run does nothing once the layout has
     * been collected.
     */
    private final WeakReference layoutRef;

    private final float topRadius;

    private final float bottomRadius;

    private final Path path;

    private final RectF rect;

    /**
     * Each flag picks the large corner radius dimension for that pair of corners, or 0 for square
     * corners.
     */
    BlurOutlineTask(BlurConstraintCardLayout layout, boolean isTopRadius, boolean isBottomRadius) {
        this.layoutRef = new WeakReference(layout);
        if (isTopRadius) {
            this.topRadius = layout.getContext().getResources().getDimension(
                    R.dimen.magic_corner_radius_large);
        } else {
            this.topRadius = 0.0f;
        }
        if (isBottomRadius) {
            this.bottomRadius = layout.getContext().getResources().getDimension(
                    R.dimen.magic_corner_radius_large);
        } else {
            this.bottomRadius = 0.0f;
        }
        this.path = new Path();
        this.rect = new RectF();
    }

    @Override
    public void run() {
        BlurConstraintCardLayout layout = (BlurConstraintCardLayout) this.layoutRef.get();
        if (layout != null) {
            RectF rectF = this.rect;
            rectF.left = 0.0f;
            rectF.top = 0.0f;
            rectF.right = (float) layout.getWidth();
            rectF.bottom = (float) layout.getHeight();
            // The eight values are x/y radii for top-left, top-right, bottom-right and
            // bottom-left, so both top corners share topRadius and both bottom corners share
            // bottomRadius.
            this.path.addRoundRect(this.rect, new float[]{this.topRadius, this.topRadius, this.topRadius, this.topRadius, this.bottomRadius, this.bottomRadius, this.bottomRadius, this.bottomRadius}, Path.Direction.CW);
            int defaultValue = BlurUtils.DEFAULT_VALUE;
            boolean success = false;
            try {
                ViewEx.setOutlinePath(layout, this.path);
                ViewEx.setBlurEnabled(layout, true);
                success = true;
            } catch (NoClassDefFoundError e) {
                Logger2.e("BlurUtils", "isViewBlurEnabled ClassNotFoundException, " + e);
            } catch (Throwable th) {
                Logger2.e("BlurUtils", "isViewBlurEnabled Throwable, " + th);
            }
            // Reached when either call failed, including when the outline was set but enabling
            // blur threw.
            if (!success) {
                BlurConstraintCardLayout.showNoBlurBackground(layout);
            }
        }
    }
}
