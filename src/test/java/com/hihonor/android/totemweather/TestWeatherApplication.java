package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: the application Robolectric makes for a test that names none (the manifest's application, its name
 * with "Test" before it). The app's pool tasks outlive a test (a push feed saved after its notice, the start-up
 * tasks that query the cities, a weather request): as each test's application is made, what such a task could carry
 * into it is dropped, as a fresh process would not have it.
 * - Robolectric makes a content provider at the first resolver call for its authority, on the application current
 *   then: one made between two tests would be on the earlier test's application and database (its cities), or on none.
 * - The request controller keeps the first application and the request pool it was made with, and that pool's one
 *   worker: a task of the earlier test still waiting there (on a config reply whose failure callback threw in the
 *   half-made application) would hold the weather requests of every test after it.
 */
public class TestWeatherApplication extends WeatherApplication {
    public TestWeatherApplication() {
        ShadowContentResolver.reset();
        ReflectionHelpers.setStaticField(WeatherRequestController.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
    }
}
