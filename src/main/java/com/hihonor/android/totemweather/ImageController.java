/*
 * Shows a static weather image as a background by layering an ImageBackgroundView over an
 * HwImageView inside container. attach adds both views and draws the first image. setPlaying
 * reloads the image when the resolved background index changes or when forced, first copying the
 * old drawable onto the lower view so it stays visible while the new one fades in. pendingStart
 * decides whether startBackground shows the image at once or fades it. start recycles the current
 * bitmap and sets destroyed, after which stop no longer sets pendingStart.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.background.image.ImageBackgroundView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import kotlin.Triple;

/**
 * Background controller that shows a static image background.
 *
 */
public final class ImageController extends BaseBackgroundController {

    /**
     * When true, the next startBackground shows the image without a fade. attach and stop set it;
     * setPlaying clears it.
     */
    private boolean pendingStart = false;

    private Bitmap currentBitmap;

    private Bitmap nextBitmap;

    private ImageBackgroundView backgroundView;

    private HwImageView imageView;

    /**
     * Set only by start. Once it is true, stop leaves pendingStart untouched.
     */
    private boolean destroyed = false;

    public ImageController() {
        this.handler = new ActivityMessageHandler(this);
    }

    /**
     * These static accessors give other classes read access to both bitmaps and the image view,
     * and write access to nextBitmap.
     */
    static Bitmap getCurrentBitmap(ImageController controller) {
        return controller.currentBitmap;
    }

    static Bitmap getNextBitmap(ImageController controller) {
        return controller.nextBitmap;
    }

    static HwImageView getImageView(ImageController controller) {
        return controller.imageView;
    }

    static void setNextBitmap(ImageController controller, Bitmap bitmap) {
        controller.nextBitmap = bitmap;
    }

    @Override
    public void attach(ScaleBitmapUtils utils, Handler handler) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView = new HwImageView(getContext());
        // imageView is added first, so backgroundView, added second, draws above it.
        container.addView(imageView, params);
        imageView.setBackgroundColor(getContext().getResources().getColor(R.color.image_background_color));

        backgroundView = new ImageBackgroundView(getContext());
        container.addView(backgroundView, params);
        backgroundView.setBackgroundColor(getContext().getResources().getColor(R.color.image_background_color));
        // pendingStart is true here, so the first image appears without a fade.
        pendingStart = true;
        startBackground();
    }

    @Override
    public void start() {
        destroyed = true;
        // The background is cleared before recycling so the view does not draw a recycled bitmap.
        // A null or already recycled bitmap, or a missing view, skips both steps.
        if (currentBitmap != null && !currentBitmap.isRecycled() && backgroundView != null) {
            backgroundView.setBackground(null);
            currentBitmap.recycle();
        }
    }

    @Override
    public void stop() {
        if (!destroyed) {
            pendingStart = true;
        }
    }

    @Override
    public void setPlaying(boolean isForce) {
        LogUtils.debugConcatBool("updateBackground isForce:", isForce, "ImageController");
        if (backgroundView == null) {
            Logger2.e("ImageController", "mImageBackgroundView is null");
            return;
        }
        // Both the displayed index and iconIndex go through getDayBackground with the Triple from
        // decodeBitmap and the enabled flag. If the results are equal and isForce is false,
        // nothing changes.
        int index = backgroundView.getBackgroundIndex();
        Triple sunTimes = decodeBitmap();
        index = WeatherIconResolver.getDayBackground(index, sunTimes, this.enabled);
        int  iconIdex = WeatherIconResolver.getDayBackground(this.iconIndex, decodeBitmap(), this.enabled);
        if (index == iconIdex && !isForce) {
            return;
        }
        // Clearing pendingStart makes the upcoming startBackground fade the new image in.
        pendingStart = false;
        // Only a BitmapDrawable is copied down. Any other drawable leaves the lower view as it
        // was.
        if (backgroundView.getBackground() != null) {
            BitmapDrawable drawableOld = backgroundView.getBackground() instanceof BitmapDrawable ? (BitmapDrawable) backgroundView.getBackground() : null;
            if (drawableOld != null && imageView != null) {
                imageView.setBackground(drawableOld);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        startBackground();
    }

    private void fadeInBackground(ImageBackgroundView backgroundView1) {
        if (backgroundView1 == null) {
            Logger2.e("ImageController", "backgroundView is null");
            return;
        }
        // Fades from 10% to full opacity with an accelerating curve, over the time in the
        // fadein_animation_time resource. BehindViewAnimationListener receives the animation
        // events.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(getContext().getResources().getInteger(R.integer.fadein_animation_time));
        alphaAnimation.setAnimationListener(new BehindViewAnimationListener(this));
        backgroundView1.startAnimation(alphaAnimation);
    }

    /**
     * startBackground
     */
    public void startBackground() {
        Logger2.b("ImageController", "startBackground");
        if (backgroundView != null) {
            backgroundView.setBackgroundIndex(iconIndex);
        }
        Logger2.b("ImageController", "setBackgroundBitmap");
        // The index is stored on the view before loading, and setPlaying later compares against
        // it. A null bitmap leaves the view unchanged.
        currentBitmap = loadBitmap(iconIndex);
        if (currentBitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), currentBitmap);
            if (backgroundView == null) {
                Logger2.e("ImageController", "mImageBackgroundView is null");
                return;
            }
            backgroundView.setBackground(drawable);
            backgroundView.setVisibility(View.VISIBLE);
            // With pendingStart true the image appears at once; otherwise it fades in.
            if (pendingStart) {
                return;
            }
            fadeInBackground(backgroundView);
        }
    }
}
