/*
 * Carries out three kinds of deferred work for a SurfaceBackgroundView, chosen by mode. Mode 0
 * reacts to the surface being displayed: through the ControllerDisplayListener marker it reaches
 * the controller, hides and empties its mask and clears the marker. Mode 1 starts a one-shot
 * fade-out of the view's own background image, whose end is handled by FadeAnimationListener in
 * mode 0. Every other mode turns the background resource into a bitmap, caches it on the view and
 * posts the view's weather updater on the main handler.
 */
package com.hihonor.android.totemweather.background.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * Runnable for a {@link SurfaceBackgroundView}: mode 0 notifies the display listener,
 * mode 1 fades out the mask view, any other mode loads the background bitmap.
 */
final class SurfaceRunnable implements Runnable {
    public final int mode;

    final SurfaceBackgroundView view;

    public SurfaceRunnable(SurfaceBackgroundView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        int currentMode = mode;
        SurfaceBackgroundView view = this.view;
        switch (currentMode) {
            case 0:
                Logger2.d("SurfaceBackgroundView", "mRunnable");
                // A null marker means it was never set or an earlier run already cleared it, and a
                // suspended view skips the hide; in both cases the mask stays as it is.
                if (SurfaceBackgroundView.accessMarker(view) != null) {
                    Logger2.d("SurfaceBackgroundView", "mOnDisplayListener is available");
                    if (!SurfaceBackgroundView.accessIsSuspended(view)) {
                        Logger2.d("SurfaceBackgroundView", "mOnDisplayListener.onDisplay()");
                        // The marker must be a ControllerDisplayListener; any other Marker type
                        // here throws ClassCastException.
                        ControllerDisplayListener displayListener =
                                (ControllerDisplayListener) SurfaceBackgroundView.accessMarker(view);
                        Logger2.d("SurfaceContorller", "mOnDisplayListener onDisplay");
                        SurfaceController controller = displayListener.controller;
                        HwImageView maskImageView = SurfaceController.getMaskImageView(controller);
                        if (maskImageView != null) {
                            Logger2.d("SurfaceContorller",
                                "mOnDisplayListener mMaskImageView is GONE");
                            SurfaceController.getMaskImageView(controller).setVisibility(8);
                            SurfaceController.getMaskImageView(controller).setBackground(null);
                        }
                        if (SurfaceController.getBackgroundView(controller) != null) {
                            // Clearing the marker makes later runs do nothing until
                            // reloadBackground or onStop sets it again, so the mask is hidden once
                            // per arming.
                            SurfaceController.getBackgroundView(controller).setMarker(null);
                        }
                    }
                }
                break;
            case 1:
                // The flag gates a single fade: it is cleared as soon as the fade starts, and
                // FadeAnimationListener in mode 0 sets it again when the fade ends.
                if (SurfaceBackgroundView.isFadeOutAllowed(view)) {
                    if (SurfaceBackgroundView.accessBackgroundImageView(view) != null
                            && SurfaceBackgroundView.accessBackgroundImageView(view).getVisibility() != 8) {
                        HwImageView hwImageView = SurfaceBackgroundView.accessBackgroundImageView(view);
                        Logger2.d("SurfaceBackgroundView", "start fade out");
                        if (hwImageView == null) {
                            Logger2.e("SurfaceBackgroundView", "maskView is null");
                        } else {
                            // Fades from opaque to fully transparent over fadeout_animation_time
                            // and holds the end state.
                            Animation animation = new AlphaAnimation(1.0F, 0.0F);
                            animation.setInterpolator(new AccelerateInterpolator());
                            animation.setDuration(view.getContext().getResources().getInteger(
                                R.integer.fadeout_animation_time));
                            animation.setFillAfter(true);
                            animation.setAnimationListener(new FadeAnimationListener(hwImageView, 0, view));
                            hwImageView.clearAnimation();
                            hwImageView.setAnimation(animation);
                            hwImageView.startAnimation(animation);
                        }
                        // Cleared right after starting, so runs during the fade do not restart it.
                        SurfaceBackgroundView.setFadeOutAllowed(view, false);
                    }
                }
                break;
            default:
                // The drawable is stored on the view and then read back; if the resource yields
                // nothing, bg_mostly_cloudy is used for the bitmap.
                Drawable bv =
                        ContextCompat.getDrawable(view.getContext(), SurfaceBackgroundView.accessBackgroundResId(view));
                SurfaceBackgroundView.accessSetBackgroundDrawable(view, bv);
                Drawable backgroundDrawable = SurfaceBackgroundView.accessBackgroundDrawable(view);
                if (backgroundDrawable == null) {
                    backgroundDrawable = ContextCompat.getDrawable(view.getContext(),
                        R.drawable.bg_mostly_cloudy);
                }
                Bitmap bitmap = null;
                // A BitmapDrawable's bitmap is copied: the engine recycles the bitmap it is given, and
                // the drawable's own is shared by every drawable of the resource. Any other drawable is
                // drawn at full display size, e.g. 1080x2340 ARGB_8888 = 1080*2340*4 = 10,108,800 bytes.
                if (backgroundDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
                    bitmap = bitmap.copy(bitmap.getConfig(), false);
                } else {
                    // Non-bitmap drawables are rendered at the default display's size as reported
                    // by Display.getSize.
                    Object systemService = view.getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    int width = 0;
                    int height = 0;
                    if (systemService instanceof WindowManager) {
                        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getSize(point);
                        width = point.x;
                        height = point.y;
                    }
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    backgroundDrawable.setBounds(0, 0, width, height);
                    backgroundDrawable.draw(canvas);
                }
                // The view keeps the new bitmap; the log records whether it ended up null.
                SurfaceBackgroundView.accessSetCachedBitmap(view, bitmap);
                StringBuilder string = new StringBuilder();
                string.append("mIconIndex = ");
                string.append(SurfaceBackgroundView.accessWeatherType(view));
                string.append(", bitmap is null: ");
                LogUtils.appendBooleanAndDebug(string, SurfaceBackgroundView.accessCachedBitmap(view) == null,
                    "SurfaceBackgroundView");
                // Removing before posting leaves at most one pending weatherUpdater on the main
                // handler.
                SurfaceBackgroundView.accessMainHandler(view).removeCallbacks(SurfaceBackgroundView.accessWeatherUpdater(view));
                SurfaceBackgroundView.accessMainHandler(view).post(SurfaceBackgroundView.accessWeatherUpdater(view));
                break;
        }
    }
}
