/*
 * Slides one card panel out and another in, once layout has given both of them real heights.
 */
package com.hihonor.android.totemweather.card.small;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

final class SlideAnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SmallCardWeatherHomeView homeView;

    final View slideInView;

    final View slideOutView;

    SlideAnimationLayoutListener(SmallCardWeatherHomeView smallCardWeatherHomeView, ViewGroup viewGroup, ViewGroup viewGroup2)
    {
        homeView = smallCardWeatherHomeView;
        slideInView = viewGroup;
        slideOutView = viewGroup2;
    }

    @Override
    public final void onGlobalLayout()
    {
        View inView = slideInView;
        // The listener removes itself first, so the animation runs for one layout pass only.
        // getHeight is valid only after layout, which is why the work waits for this callback.
        inView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Example: a 120 px incoming view starts at translationY 120, just below its slot, while
        // the outgoing view moves to -120; both run for 500 ms.
        inView.setTranslationY(inView.getHeight());

        View outView = slideOutView;
        ViewPropertyAnimator outAnimate = outView.animate().translationY(-outView.getHeight()).setDuration(500L);
        outAnimate.start();
        ViewPropertyAnimator inAnimate = inView.animate().translationY(0.0F).setDuration(500L);
        inAnimate.withEndAction(new HideAnimationEndAction(this)).start();
    }
}
