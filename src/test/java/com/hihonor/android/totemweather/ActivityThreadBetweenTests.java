package com.hihonor.android.totemweather;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

/**
 * Robolectric's ActivityThread, except that between two tests currentApplication answers the last application it
 * answered (the ended test's). Robolectric's set-up of a test clears the activity thread and idles the main looper
 * before it makes the next one, so the app's work of the test before that reaches the main thread then (a weather
 * update laying out a page's text, a window's frame) ran with no application: Robolectric's currentApplication threw a
 * NullPointerException under the framework's text layout (LineBreakConfig reads the application's target SDK) and
 * failed the next test.
 */
@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class ActivityThreadBetweenTests extends ShadowActivityThread {
    private static Application lastApplication;

    @Implementation
    protected static Application currentApplication() {
        Object thread = RuntimeEnvironment.getActivityThread();
        if (thread != null) {
            lastApplication = ((ActivityThread) thread).getApplication();
        }
        return lastApplication;
    }
}
