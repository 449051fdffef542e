/*
 * Keeps a surface-drawn weather background and a mask image stacked in the container and decides
 * when to swap them. onStop builds both views, with the mask showing the day background on top;
 * when the background view reports its first display through the ControllerDisplayListener marker,
 * the mask is hidden. setPlaying compares the shown weather type and pager with the requested ones
 * and then fades the mask in, forces a reload, or just sets a new background drawable.
 * currentPager and newPage are shared with FadeAnimationListener and SurfaceRunnable through the
 * static accessors.
 */
package com.hihonor.android.totemweather.background.surface;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.totemweather.BackgroundIcon;
import com.hihonor.android.totemweather.BaseBackgroundController;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Marker;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ScaleBitmapUtils;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * Background controller for the MAGE surface mode, with a fading mask image on top.
 */
public final class SurfaceController extends BaseBackgroundController {
    private static final String TAG = "SurfaceContorller";

    private static final int MSG_START_BACKGROUND = 1218;

    private static final int MSG_STOP_CARD_ANIMATION = 0;

    private HwImageView maskImageView;

    private SurfaceBackgroundView backgroundView;

    private RelativeLayout.LayoutParams layoutParams;

    /**
     * -1 means no pager is recorded yet; setPlaying then takes getSourceIndex(), and onResume puts
     * both pagers back to -1.
     */
    private Integer currentPager = -1;

    private Integer updatePager = -1;

    /**
     * Set by attach and cleared by onResume, by the first setPlaying that gets past both fade-in
     * checks, or by the end of a fade-in; while set, onDestroy paints the day background before
     * refreshing.
     */
    private boolean newPage = false;

    /**
     * Given to the background view as its marker; SurfaceRunnable casts it back to reach this
     * controller and then clears the marker, so each setMarker call yields one mask hide.
     */
    private Marker displayListener;

    public SurfaceController() {
        displayListener = new ControllerDisplayListener(this);
        handler = new SurfaceMessageHandler(this);
    }

    static SurfaceBackgroundView getBackgroundView(SurfaceController controller) {
        return controller.backgroundView;
    }

    static HwImageView getMaskImageView(SurfaceController controller) {
        return controller.maskImageView;
    }

    static void setCurrentPager(SurfaceController controller, Integer pager) {
        controller.currentPager = pager;
    }

    static void resetNewPage(SurfaceController controller) {
        controller.newPage = false;
    }

    @Override
    public void attach(ScaleBitmapUtils bitmapUtils,
            Handler handler) {
        super.attach(bitmapUtils, handler);
        newPage = true;
    }

    @Override
    public void start() {
        Logger2.d(TAG, "resetViews");
        if (backgroundView != null) {
            backgroundView.markReleased();
            backgroundView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
        // A MSG_START_BACKGROUND still queued from a finished fade-in would otherwise reload after
        // the view was released.
        handler.removeMessages(MSG_START_BACKGROUND);
        cancelIconChange();
    }

    @Override
    public void onResume() {
        if (backgroundView != null) {
            backgroundView.onResume();
        }
        if (maskImageView != null) {
            maskImageView.clearAnimation();
        }
        currentPager = -1;
        updatePager = -1;
        newPage = false;
    }

    @Override
    public void onPause() {
        if (maskImageView != null) {
            Logger2.d(TAG, "mOnDisplayListener onRestart mMaskImageView is GONE");
            maskImageView.setVisibility(View.GONE);
            maskImageView.setBackground(null);
        }
    }

    @Override
    public void onDestroy() {
        if (backgroundView != null) {
            if (newPage) {
                int iconDrawableResId;
                iconDrawableResId = WeatherIconResolver.getDayBackground(
                    this.iconIndex, decodeBitmap(), this.enabled);
                Drawable background =
                        AppCompatResources.getDrawable(getContext(), iconDrawableResId);
                backgroundView.setBackground(background);
            }
            backgroundView.refreshBackground();
        }
    }

    @Override
    public void onStop() {
        Logger2.d(TAG, "resetViews");
        if (backgroundView != null) {
            backgroundView.markReleased();
            backgroundView = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
        // -1 by -1 is MATCH_PARENT in both directions, so both views fill the container.
        layoutParams =
                new RelativeLayout.LayoutParams(-1, -1);
        maskImageView = new HwImageView(getContext());
        if (backgroundView == null) {
            backgroundView = new SurfaceBackgroundView(getContext(),
                iconIndex, visible, workHandler, enabled, iconData);
            backgroundView.markUpdateDeferred();
        }
        applyMaskBackground(iconIndex);
        maskImageView.setVisibility(View.VISIBLE);
        backgroundView.setMarker(displayListener);
        backgroundView.setId(R.id.surface_view_background);
        // Adding the mask after the background view puts it on top, so it covers the surface until
        // the first display hides it.
        if (container != null) {
            container.addView(backgroundView, layoutParams);
            container.addView(maskImageView, layoutParams);
        }
        backgroundView.onResume();
    }

    @Override
    public void stop() {
        if (backgroundView != null) {
            backgroundView.onPause();
        }
    }

    @Override
    public void setPlaying(boolean isForce) {
        if (backgroundView == null) {
            Logger2.c(TAG, "updateBackground mBackgroundView is null");
            return;
        }
        final BackgroundIcon currentIcon = WeatherIconResolver
                .getWeatherTypeInfo(backgroundView.getWeatherType(), enabled);
        final BackgroundIcon updateIcon = WeatherIconResolver
                .getWeatherTypeInfo(iconIndex, enabled);
        StringBuilder builder = new StringBuilder();
        builder.append("updateBackground currentIcon==updateIcon = ");
        LogUtils.appendBooleanAndDebug(builder, currentIcon == updateIcon, TAG);
        // Example: the first call after onResume with source index 2 sets both pagers to 2, so
        // only a weather type change fades in; if a later call sees index 3 while the mask is
        // hidden, 2 differs from 3 and the mask fades in.
        if (currentPager == -1) {
            currentPager = getSourceIndex();
        }
        updatePager = getSourceIndex();
        Logger2.d(TAG, "updateBackground mCurrentPager = "
                + currentPager + ",mUpdatePager = " + updatePager
                + ",mIsNewPage = " + newPage + ",isForce = "
                + isForce);
        // The two BackgroundIcon results are compared with ==, so a fade-in runs whenever they are
        // different objects.
        if (currentIcon != updateIcon) {
            startFadeIn();
            return;
        }
        boolean isNotVisible = (maskImageView.getVisibility() != View.VISIBLE);
        if (isNotVisible && !currentPager.equals(updatePager)) {
            startFadeIn();
            return;
        }
        if (newPage) {
            if (workHandler != null) {
                Logger2.d(TAG, "updateBackground sendEmptyMessage MSG_STOP_CARD_ANIMATION");
                workHandler.sendEmptyMessage(MSG_STOP_CARD_ANIMATION);
            }
            newPage = false;
        }
        // A forced update reloads the surface only while no animation holds the mask; otherwise
        // the new day drawable is set on the background view and the shown pager is brought up to
        // date.
        if (maskImageView.getAnimation() == null && isForce) {
            Logger2.d(TAG, "mOnDisplayListener updateBackground FORCE");
            reloadBackground();
        } else {
            currentPager = getSourceIndex();
            int backgroundResId;
            backgroundResId = WeatherIconResolver.getDayBackground(
                this.iconIndex, decodeBitmap(), this.enabled);
            backgroundView.setBackground(AppCompatResources.getDrawable(getContext(),
                backgroundResId));
        }
    }

    /**
     * Re-arms the display marker before refreshing, so the next display of the reloaded surface
     * hides the mask again.
     */
    public final void reloadBackground() {
        if (backgroundView != null) {
            backgroundView.setMarker(displayListener);
            backgroundView.updateData(iconIndex, enabled, iconData);
            backgroundView.refreshBackground();
        }
    }

    private void startFadeIn() {
        Handler handler = workHandler;
        if (handler != null) {
            // Dropping a queued MSG_STOP_CARD_ANIMATION first leaves only one of these pending on
            // the work handler.
            handler.removeMessages(MSG_STOP_CARD_ANIMATION);
            Logger2.d(TAG, "startBackgroundWithAnimation sendEmptyMessage MSG_STOP_CARD_ANIMATION");
            workHandler.sendEmptyMessage(MSG_STOP_CARD_ANIMATION);
        }
        final HwImageView maskView = maskImageView;
        Logger2.d(TAG, "start fade in");
        if (maskView == null) {
            Logger2.e(TAG, "maskView is null");
        } else {
            // The mask gets the day background for the new icon before it starts fading in from
            // alpha 0.1.
            applyMaskBackground(iconIndex);
            AlphaAnimation alphaAnimation = createFadeInAnimation(maskView);
            maskView.clearAnimation();
            maskView.startAnimation(alphaAnimation);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    private void applyMaskBackground(int iconIndex) {
        if (maskImageView == null) {
            return;
        }
        int backgroundResId = WeatherIconResolver.getDayBackground(
            iconIndex, decodeBitmap(), this.enabled);
        Drawable background = AppCompatResources.getDrawable(getContext(), backgroundResId);
        maskImageView.setBackground(background);
    }

    private AlphaAnimation createFadeInAnimation(HwImageView maskView) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1F, 1.0F);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(getContext().getResources().getInteger(
            R.integer.fadein_animation_time));
        // Fill-after keeps the mask at full alpha after the fade; the mode 1 listener records the
        // pager at the start and requests a reload at the end.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(maskView, 1, this));
        return alphaAnimation;
    }
}
