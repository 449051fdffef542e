/*
 * Runs when the slide-in animation ends. It hides the outgoing view with GONE and sets the home
 * view's carousel-animating flag back to false, so the flag is false once the swap is done.
 */
package com.hihonor.android.totemweather.card.small;

import android.view.View;

final class HideAnimationEndAction implements Runnable
{
    final SlideAnimationLayoutListener holder;

    HideAnimationEndAction(SlideAnimationLayoutListener slideAnimationLayoutListener)
    {
        holder = slideAnimationLayoutListener;
    }

    @Override
    public final void run()
    {
        SlideAnimationLayoutListener slideAnimationLayoutListener = holder;
        slideAnimationLayoutListener.slideOutView.setVisibility(View.GONE);
        SmallCardWeatherHomeView.setCarouselAniming(slideAnimationLayoutListener.homeView, Boolean.FALSE);
    }
}
