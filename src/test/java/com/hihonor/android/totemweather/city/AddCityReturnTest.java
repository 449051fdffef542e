package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.PrivacyPolicyActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The first start on an en_US device with location denied: the empty home opens the add-city page by itself; the
 * city picked there is the home's city when the home comes back, and the add page does not open again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCityReturnTest {

    @Test
    public void theCityPickedOnTheEmptyHomesAddPageStaysTheHomesCity() throws Exception {
        Process server = LocalWeatherServer.start();
        ExecutorService cached = WeatherExecutors.getCachedExecutor();
        CountDownLatch backgroundMayRun = new CountDownLatch(1);
        ExecutorService held = Executors.newSingleThreadExecutor();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            // the launcher start, Agree on the privacy statement, and the home page it opens
            assertTrue(Robolectric.buildActivity(WeatherHome.class).setup().get().isFinishing());
            Activity statement = Robolectric.buildActivity(PrivacyPolicyActivity.class, next(app)).setup().get();
            statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
            ShadowLooper.idleMainLooper();
            ActivityController<WeatherHome> homePage = Robolectric.buildActivity(WeatherHome.class, next(app)).setup();
            WeatherHome home = homePage.get();
            // the user denies location in the system's dialog, which pauses the home
            ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
            homePage.pause();
            int[] denied = new int[ask.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
            homePage.resume();
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(CityAddActivity.class.getName(), add.intent.getComponent().getClassName());
            openedTheAddPage(home); // and the permission request
            homePage.pause().stop();

            Activity page = Robolectric.buildActivity(CityAddActivity.class, add.intent).setup().get();
            SearchView search = page.findViewById(R.id.auto_complete_textview);
            search.setQuery("Harbin", false);
            ListView results = page.findViewById(R.id.city_history_list);
            ManageCityPagesTest.waitFor(() -> results.isShown() && results.getChildCount() > 0);
            // from the pick on, the app's background work waits until the home is back, as on a busy device
            held.execute(() -> {
                try {
                    backgroundMayRun.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            ReflectionHelpers.setStaticField(WeatherExecutors.class, "cachedExecutor", held);
            EditCardActivityTest.tap(page, results.getChildAt(0));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list shows the press, then clicks
            assertTrue(page.isFinishing());

            // the home gets the pick and comes back
            shadowOf(home).receiveResult(add.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            homePage.restart().resume();
            ShadowLooper.idleMainLooper();
            assertFalse("the add page opened again", openedTheAddPage(home));
            backgroundMayRun.countDown();
            TextView title = home.findViewById(R.id.tv_title_view);
            ManageCityPagesTest.waitFor(() -> "Harbin".contentEquals(title.getText()));
            assertEquals("Harbin", title.getText().toString());
            assertFalse("the add page opened again", openedTheAddPage(home));
        } finally {
            backgroundMayRun.countDown();
            held.shutdown();
            ReflectionHelpers.setStaticField(WeatherExecutors.class, "cachedExecutor", cached);
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** Whether the home started the add page for a result since it was last asked. */
    private static boolean openedTheAddPage(WeatherHome home) {
        boolean opened = false;
        for (ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
                started != null; started = shadowOf(home).getNextStartedActivityForResult()) {
            opened |= started.intent.getComponent() != null
                    && CityAddActivity.class.getName().equals(started.intent.getComponent().getClassName());
        }
        return opened;
    }

    /** The next page started with a component. */
    private static Intent next(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }
}
