/*
 * Logs each stage of a transition and then publishes a ShareAnimationState to the LiveData of its
 * WeatherTransitionManager. Start publishes first value 4 with the first two flags true, and it
 * may submit an analytics event. Pause first marks the manager ready, then publishes 4 with only
 * the last flag true. End and cancel both publish first value 0 with every flag false.
 */
package com.hihonor.android.totemweather;

import android.transition.Transition;
import android.transition.TransitionListenerAdapter;

final class WeatherTransitionListener extends TransitionListenerAdapter {
    final WeatherTransitionManager this$0;

    WeatherTransitionListener(WeatherTransitionManager weatherTransitionManager) {
        this.this$0 = weatherTransitionManager;
    }

    @Override // android.transition.TransitionListenerAdapter, android.transition.Transition.TransitionListener
    public final void onTransitionCancel(Transition transition) {
        super.onTransitionCancel(transition);
        Logger2.d("WeatherTransitionManager", "onTransitionCancel");
        WeatherTransitionManager weatherTransitionManager = this.this$0;
        weatherTransitionManager.getLiveData().setValue(new ShareAnimationState(0, false, false, false, false));
    }

    @Override // android.transition.TransitionListenerAdapter, android.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
        Logger2.d("WeatherTransitionManager", "onTransitionEnd");
        WeatherTransitionManager weatherTransitionManager = this.this$0;
        // This is the same reset state as cancel, so an observer cannot tell an ended transition
        // from a cancelled one by the state alone.
        weatherTransitionManager.getLiveData().setValue(new ShareAnimationState(0, false, false, false, false));
    }

    @Override // android.transition.TransitionListenerAdapter, android.transition.Transition.TransitionListener
    public final void onTransitionPause(Transition transition) {
        super.onTransitionPause(transition);
        Logger2.d("WeatherTransitionManager", "onTransitionPause");
        WeatherTransitionManager weatherTransitionManager = this.this$0;
        // The manager is marked ready before the paused state is published, so an observer that
        // reacts to that state sees the manager already updated.
        WeatherTransitionManager.markTransitionReady(weatherTransitionManager);
        weatherTransitionManager.getLiveData().setValue(new ShareAnimationState(4, false, false, false, true));
    }

    @Override // android.transition.TransitionListenerAdapter, android.transition.Transition.TransitionListener
    public final void onTransitionStart(Transition transition) {
        super.onTransitionStart(transition);
        Logger2.d("WeatherTransitionManager", "onTransitionStart");
        WeatherTransitionManager weatherTransitionManager = this.this$0;
        weatherTransitionManager.getLiveData().setValue(new ShareAnimationState(4, true, true, false, false));
        // The analytics event is submitted only when isTransitioning reports false, and that check
        // runs after the start state is published.
        if (!WeatherTransitionManager.isTransitioning(weatherTransitionManager)) {
            new AnalyticsEvent("800701010040").withCommonParams().submitInBackground();
        }
    }
}
