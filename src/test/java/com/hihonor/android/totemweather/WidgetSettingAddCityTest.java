package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Widget settings on an en_US device: a city added from the page's "Add city" row shows in its city list as the
 * widget's city; with no city yet, the preview's "add city" name opens the add-city page, whose result comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class) // the page's widget preview asks for wallpaper colours
public class WidgetSettingAddCityTest {

    @Test
    public void aCityAddedFromTheAddCityRowIsTheWidgetsCity() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            // the data observer keeps an earlier test's application
            ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get()
                    .findViewById(R.id.hwprivacystatement_positive_button).performClick();
            HomeCityWeatherTest.storeCity(app, "1001", "Beijing", 23.0f, 18, true);

            Activity page = Robolectric.buildActivity(WidgetSettingActivity.class).setup().get();
            ListView cities = page.findViewById(R.id.list);
            HomeCityWeatherTest.waitFor(() -> showsText(cities, "Beijing"));
            // the last row, "Add city"
            EditCardActivityTest.tap(page, cities.getChildAt(cities.getChildCount() - 1));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(CityAddActivity.class.getName(), add.intent.getComponent().getClassName());

            Activity addPage = Robolectric.buildActivity(CityAddActivity.class, add.intent).setup().get();
            ((SearchView) addPage.findViewById(R.id.auto_complete_textview)).setQuery("Sydney", false);
            ListView results = addPage.findViewById(R.id.city_history_list);
            HomeCityWeatherTest.waitFor(() -> results.isShown() && results.getChildCount() > 0);
            EditCardActivityTest.tap(addPage, results.getChildAt(0));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list shows the press, then clicks
            assertTrue(addPage.isFinishing());

            // the added city is the widget's city: its row's radio is the checked one
            HomeCityWeatherTest.waitFor(() -> isChecked(cities, "Sydney") && !isChecked(cities, "Beijing"));
            assertTrue(isChecked(cities, "Sydney"));
            assertFalse(isChecked(cities, "Beijing"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void withNoCityTheWidgetPreviewsAddCityNameOpensTheAddCityPage() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get()
                .findViewById(R.id.hwprivacystatement_positive_button).performClick();
        ShadowApplication.setProcessName(app.getPackageName() + ":ui"); // the page's process, as the manifest names it
        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class).setup().get();
        TextView name = page.findViewById(R.id.widget_home_location_layout).findViewById(R.id.widget_city_name);
        assertEquals(app.getString(R.string.click_add_city), name.getText().toString());

        shadowOf(app).clearNextStartedActivities(); // the pages the privacy page's Agree started
        EditCardActivityTest.tap(page, name);
        ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull("no add-city page", add);
        assertEquals(CityAddActivity.class.getName(), add.intent.getComponent().getClassName());
        // in the page's own task, so that the added city's result comes back to the page, which passes it on
        assertEquals(0, add.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(page).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /** Whether the list's row showing the city has its home-city radio checked. */
    private static boolean isChecked(ListView cities, String city) {
        for (int i = 0; i < cities.getChildCount(); i++) {
            View row = cities.getChildAt(i);
            if (showsText(row, city)) {
                return ((CompoundButton) row.findViewById(R.id.city_manage_home)).isChecked();
            }
        }
        return false;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
