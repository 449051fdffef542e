package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the process and tells WeatherApplication when the app comes
 * back to the foreground, that is when the first activity starts again after all had stopped.
 */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final WeatherApplication application;
    private int startedCount;
    private boolean wasInBackground;

    public ActivityLifecycleListener(WeatherApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && wasInBackground) {
            wasInBackground = false;
            WeatherApplication.onGotoFront(application, activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
