package com.hihonor.android.totemweather.widget.honorimmersion;

/**
 * Posted around the holiday frame animation of an immersion widget: step 0 starts the animation
 * drawable and any other step ends it after the frames have played.
 */
final class FireworkListener implements Runnable {
    private final ImmersionDualCityWidgetHomeView view;
    private final int step;

    FireworkListener(ImmersionDualCityWidgetHomeView view, int step) {
        this.view = view;
        this.step = step;
    }

    @Override
    public void run() {
        if (step == 0) {
            ImmersionDualCityWidgetHomeView.startAnimationDrawable(view);
        } else {
            ImmersionDualCityWidgetHomeView.finishFrameAnimation(view);
        }
    }
}
