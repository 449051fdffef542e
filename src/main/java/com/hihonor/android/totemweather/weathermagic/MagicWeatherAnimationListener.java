/*
 * Listens to a fragment animation and, when it ends, decides which view becomes visible. If the
 * listener was built with showEasterEgg set and FireSurfaceController.isRunning is true, it hides
 * the fragment's current layout, bumps the easter-egg counter and brings back the weather icon if
 * it was gone. In every other case it just makes the current layout visible again. The start and
 * repeat callbacks only check their argument for null.
 */
package com.hihonor.android.totemweather.weathermagic;

import android.view.View;
import android.view.animation.Animation;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.background.surface.FireSurfaceController;

public final class MagicWeatherAnimationListener implements Animation.AnimationListener {

    final MagicWeatherFragment fragment;

    /**
     * Fixed at construction; it is read only once the animation ends, so the fire-surface state is
     * checked at that moment, not when the listener was created.
     */
    final boolean showEasterEgg;

    MagicWeatherAnimationListener(MagicWeatherFragment magicWeatherFragment, boolean showEasterEgg) {
        this.showEasterEgg = showEasterEgg;
        this.fragment = magicWeatherFragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Preconditions.checkNotNullParameter(animation, "animation");
        if (this.showEasterEgg && FireSurfaceController.isRunning) {
            MagicWeatherFragment magicWeatherFragment = this.fragment;
            View currentLayout2 = MagicWeatherFragment.getCurrentLayout(magicWeatherFragment);
            if (currentLayout2 != null) {
                // 4 is View.INVISIBLE, so the layout keeps its space in the hierarchy while the
                // easter egg plays over it.
                currentLayout2.setVisibility(4);
            }
            AppUtils.increaseEasterEggCount();
            View weatherIconView = magicWeatherFragment.getWeatherIconView();
            // 8 is View.GONE; a null icon view counts as not hidden, so neither the visibility
            // change nor the icon refresh runs.
            boolean iconHidden = weatherIconView != null && weatherIconView.getVisibility() == 8;
            if (iconHidden) {
                View weatherIconView2 = magicWeatherFragment.getWeatherIconView();
                if (!(weatherIconView2 == null)) {
                    weatherIconView2.setVisibility(0);
                }
                // Runs only after the icon has been made visible (0 is View.VISIBLE), so the
                // refreshed icon can be seen at once.
                MagicWeatherFragment.refreshEasterEggIcon(magicWeatherFragment);
            }
        } else {
            // Fallback branch, taken when the easter egg was not requested or the fire surface is
            // not running: the layout is shown again with View.VISIBLE.
            View currentLayout = MagicWeatherFragment.getCurrentLayout(this.fragment);
            if (currentLayout != null) {
                currentLayout.setVisibility(0);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Preconditions.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Preconditions.checkNotNullParameter(animation, "animation");
    }
}
