/*
 * Finishes the mask fades, choosing its work by mode. In mode 0 the owner is a
 * SurfaceBackgroundView whose fade-out just ended: the faded view is cleared, the view may fade
 * out again and, if it has a callback handler, message 1 is posted to it. In any other mode the
 * owner is a SurfaceController: the fade-in's start records the shown pager, and its end requests
 * a background reload.
 */
package com.hihonor.android.totemweather.background.surface;

import android.view.View;
import android.view.animation.Animation;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * Animation listener for the mask view: mode 0 ends a fade-out of a
 * {@link SurfaceBackgroundView}, any other mode handles a fade-in of a {@link SurfaceController}.
 */
final class FadeAnimationListener implements Animation.AnimationListener {
    public final int mode;

    final Object owner;

    final View view;

    public FadeAnimationListener(HwImageView hwImageView, int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
        view = hwImageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The owner is cast by mode, so a mode 0 listener must own a SurfaceBackgroundView and any
        // other mode a SurfaceController, or the cast throws ClassCastException.
        int currentMode = mode;
        Object owner = this.owner;
        View view = this.view;
        switch (currentMode) {
            case 0:
                if (view != null) {
                    view.clearAnimation();
                    view.setVisibility(8);
                }
                SurfaceBackgroundView sbv = (SurfaceBackgroundView) owner;
                SurfaceBackgroundView.setFadeOutAllowed(sbv, true);
                if (SurfaceBackgroundView.accessCallbackHandler(sbv) != null) {
                    Logger2.d("SurfaceBackgroundView",
                        "onAnimationEnd sendEmptyMessage MSG_START_CARD_ANIMATION");
                    SurfaceBackgroundView.accessCallbackHandler(sbv).sendEmptyMessage(1);
                }
                break;
            default:
                SurfaceController controller = (SurfaceController) owner;
                controller.cancelPendingRefresh();
                // 1218 is the controller's MSG_START_BACKGROUND, which SurfaceMessageHandler in
                // controller mode turns into reloadBackground.
                controller.handler.sendEmptyMessage(1218);
                if (view != null) {
                    view.clearAnimation();
                }
                SurfaceController.resetNewPage(controller);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                break;
            default:
                SurfaceController controller = (SurfaceController) owner;
                SurfaceController.setCurrentPager(controller, controller.getSourceIndex());
                break;
        }
    }
}
