/*
 * Checks the rows of the settings page. Each test builds the settings activity, clicks a row, and
 * takes the intent Robolectric recorded as the next started activity. It checks that intent's
 * target class, and some tests then build the target page from the same intent to check its
 * contents. The location test reads the choice back from the secure setting "gps_location_type"
 * and from a second instance of the page. The layout test draws with native graphics to measure
 * positions and text contrast.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings page's entries: the location setting, where the user picks "area of interest" and the choice
 * is stored and shown again on the next visit, privacy management, and the about page with the app's version.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsPageTest {

    @Test
    public void locationGranularityChosenInSettingsPersists() {
        Activity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_location_service).performClick();
        // Returns null if the click started nothing; the test then fails with a
        // NullPointerException on getComponent.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(LocationSettingActivity.class.getName(), open.getComponent().getClassName());

        // Building the page from the recorded intent gives it the extras the settings page sent.
        Activity location = Robolectric.buildActivity(LocationSettingActivity.class, open).setup().get();
        CompoundButton areaOfInterest = location.findViewById(R.id.rb_aoi);
        assertEquals(location.getString(R.string.location_type_aoi), areaOfInterest.getText().toString());
        assertEquals(location.getString(R.string.location_type_district),
                ((CompoundButton) location.findViewById(R.id.rb_district)).getText().toString());
        areaOfInterest.performClick();
        // The default of 1 ensures an unset value cannot pass; choosing area of interest must
        // store 2.
        assertEquals(2, Settings.Secure.getInt(location.getContentResolver(), "gps_location_type", 1));

        // A fresh page with the radio checked shows the stored choice is restored when the page is
        // built.
        Activity again = Robolectric.buildActivity(LocationSettingActivity.class, open).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.rb_aoi)).isChecked());
        CompoundButton city = again.findViewById(R.id.rb_district);
        city.performClick();
        // The default is 2 here, so only a stored 1 from the district choice passes.
        assertEquals(1, Settings.Secure.getInt(location.getContentResolver(), "gps_location_type", 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsRowsStartBelowTheToolbar() {
        Activity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        // Runs pending main-thread work, such as layout, before anything is measured.
        ShadowLooper.idleMainLooper();
        int[] bar = new int[2];
        View toolbar = settings.findViewById(R.id.setting_tool_bar);
        toolbar.getLocationInWindow(bar);
        int[] row = new int[2];
        settings.findViewById(R.id.setting_weather_notice).getLocationInWindow(row);
        // Guards against a trivial pass: with a toolbar of height 0, any row at or below the
        // toolbar's top would satisfy the next check.
        assertTrue(toolbar.getHeight() > 0);
        // For example, a toolbar at y 0 with height 56 requires the first row to start at y 56 or
        // lower on screen.
        assertTrue("first row at " + row[1], row[1] >= bar[1] + toolbar.getHeight());
        // the row labels read on the page
        double contrast = HomeMenuTest.drawnContrast(settings.getWindow().getDecorView(),
                settings.findViewById(R.id.setting_weather_notice));
        // The label must reach a drawn contrast of at least 4.5 against what is around it.
        assertTrue("row label at " + contrast, contrast >= 4.5);
    }

    @Test
    public void enhancedServiceRowOpensTheExtendedServicePage() {
        Activity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_enhanced_service).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(AdditionalServiceActivity.class.getName(), open.getComponent().getClassName());
        // The extra defaults to false, so the test fails if the intent lacks it.
        assertTrue(open.getBooleanExtra("is_from_menu", false));
    }

    @Test
    public void privacyManagementOpensFromSettings() {
        Activity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_privacy_manage).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyManageActivity.class.getName(), open.getComponent().getClassName());

        Activity privacy = Robolectric.buildActivity(PrivacyManageActivity.class, open).setup().get();
        assertFalse(privacy.isFinishing());
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue(privacy.findViewById(R.id.setting_enhanced_service_title).isShown());
    }

    @Test
    public void aboutPageFromSettingsShowsTheVersion() {
        Activity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_about).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(WeatherAboutActivity.class.getName(), open.getComponent().getClassName());

        Activity about = Robolectric.buildActivity(WeatherAboutActivity.class, open).setup().get();
        // the page is titled as its settings row
        assertEquals(((TextView) settings.findViewById(R.id.setting_about)).getText().toString(),
                about.getActionBar().getTitle().toString());
        TextView version = about.findViewById(R.id.version);
        assertTrue(version.isShown());
        assertEquals(AppUtils.getVersionName(about), version.getText().toString());
        // The check for emptiness stops an empty version from passing by matching an empty result
        // from AppUtils.
        assertFalse(version.getText().toString().isEmpty());
    }
}
