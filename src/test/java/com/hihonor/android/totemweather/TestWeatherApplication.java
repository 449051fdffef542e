package com.hihonor.android.totemweather;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test helper: the application Robolectric makes for a test that names none (the manifest's application, its name
 * with "Test" before it). Robolectric makes a content provider at the first resolver call for its authority and
 * attaches it to the application current at that moment. The app's pool tasks outlive a test (a push feed saved
 * after its notice, the start-up tasks that query the cities): one that reaches the resolver between two tests left
 * the next test a provider on the earlier test's application and database (its cities), or on none. As each test's
 * application is made, providers made before it are dropped, so this test's are made on it.
 */
public class TestWeatherApplication extends WeatherApplication {
    public TestWeatherApplication() {
        ShadowContentResolver.reset();
    }
}
