/*
 * Drives the widget setting activity under Robolectric through the app's privacy consent flow.
 * Each test takes the app through the privacy statement activity (Agree, or Disagree followed by a
 * service choice in later dialogs) and checks the setting activity's city list, its my-location
 * switch or the stored privacy status. One helper prepares location access and presses Disagree. A
 * second checks how the agreement dialog's message is laid out and how well it contrasts with the
 * dialog. After some clicks the main looper is idled so that work posted to it runs before the
 * checks.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.splash.SplashActivity;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The widget's home-city setting page, opened from a widget: before the privacy consent it sends the user to the
 * privacy page; once the user agreed, it opens and lists the stored cities. In the basic service, turning on
 * "my location" asks for the full service and the agreement first; agreeing to both turns it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class) // the page's widget preview asks for wallpaper colours
public class WidgetSettingPageTest {

    /**
     * Searches depth-first and stops at the first match, so a long list costs only as much as the
     * rows before it. A match must be a TextView that isShown (it and all its ancestors visible)
     * whose text has exactly the given characters; contentEquals also compares styled text by its
     * characters. A view that is neither a matching TextView nor a ViewGroup yields false.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof test is part of the loop condition, so a plain View or TextView never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void widgetSettingsAskForConsentThenListTheStoredCities() {
        Application app = RuntimeEnvironment.getApplication();
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        // The stored city must report a positive result, or the list check at the end would fail
        // for the wrong reason.
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);
        Intent fromWidget = new Intent(app, WidgetSettingActivity.class).putExtra("isFromWidget", true);

        // Built before any consent is stored, the page is expected to finish itself and start
        // other activities instead of showing.
        Activity first = Robolectric.buildActivity(WidgetSettingActivity.class, fromWidget).setup().get();
        assertTrue(first.isFinishing());
        Intent privacy = null;
        // Each getNextStartedActivity call removes one queued intent, and the loop runs until
        // null, so every activity started while the page opened is checked, not only the first.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
                next = shadowOf(app).getNextStartedActivity()) {
            // An intent without a component maps to "", which passes the splash check and is never
            // taken as the privacy page.
            String page = next.getComponent() == null ? "" : next.getComponent().getClassName();
            // no splash (an ad page) before the user agreed
            assertNotEquals(SplashActivity.class.getName(), page);
            if (PrivacyPolicyActivity.class.getName().equals(page)) {
                privacy = next;
            }
        }
        assertNotNull("no privacy page", privacy);
        // The captured intent is replayed so that the privacy page receives the extras the setting
        // page gave it.
        Activity statement = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
        ShadowLooper.idleMainLooper();

        // The same intent is reused so that the second opening also counts as coming from a
        // widget. Only the stored consent differs from the first opening.
        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class, fromWidget).setup().get();
        assertFalse(page.isFinishing());
        ListView cities = page.findViewById(R.id.list);
        assertTrue(showsText(cities, "Beijing"));
    }

    @Test
    public void myLocationInTheBasicServiceTurnsOnOnceTheUserAgrees() {
        Application app = disagreeOnTheStatementWithLocationAllowed();
        // then "Use the basic service"
        PrivacyChoicesTest.tapLatestDialogButton(R.string.use_the_basic_service_text);
        // Choosing the basic service leaves the stored status at 3. The 1 passed in is only the
        // default argument.
        assertEquals(3, WeatherSettings.getPrivacyStatusWithDefault(1, app));

        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class).setup().get();
        CompoundButton myLocation = page.findViewById(R.id.myLocation_switch);
        assertFalse(myLocation.isChecked());
        // A height above zero shows that setup laid the row out. Without layout the click would
        // not reflect what a user could reach.
        View row = page.findViewById(R.id.mylocationView);
        // the row shows below the widget preview, where it can be touched
        assertTrue(row.getHeight() > 0);
        row.performClick();
        PrivacyChoicesTest.tapLatestDialogButton(R.string.network_disable_hint_butten_start);
        PrivacyChoicesTest.tapLatestDialogButton(R.string.weather_policy_agree);
        // The status moves from 3 to 2 only after both the service dialog and the agreement dialog
        // are accepted, in that order.
        assertEquals(2, WeatherSettings.getPrivacyStatusWithDefault(1, app));
        assertTrue(myLocation.isChecked());
        // no dialog asks again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myLocationTurnedOnBeforeAnyFixLeavesThePageWorking() {
        Application app = RuntimeEnvironment.getApplication();
        // Same device setup as the Disagree helper, but the statement is accepted below instead of
        // declined.
        ShadowSystemProperties.override("msc.config.optb", "156");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get()
                .findViewById(R.id.hwprivacystatement_positive_button).performClick();
        // the widget preview shows the home city, no location city is stored yet
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 20f, 1, true);

        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class).setup().get();
        page.findViewById(R.id.mylocationView).performClick();
        // The switch is checked only after posted work has run, so the idle must come before the
        // assertion.
        ShadowLooper.idleMainLooper();
        assertTrue(((CompoundButton) page.findViewById(R.id.myLocation_switch)).isChecked());
        // the page opens again, my location still on
        Activity again = Robolectric.buildActivity(WidgetSettingActivity.class).setup().get();
        assertFalse(again.isFinishing());
        assertTrue(((CompoundButton) again.findViewById(R.id.myLocation_switch)).isChecked());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAgreementDialogAfterTurnOnReadsAsWholeSentences() {
        // NATIVE graphics mode is needed so that drawing produces real pixels for the contrast
        // measure.
        Application app = disagreeOnTheStatementWithLocationAllowed();
        ShadowLooper.idleMainLooper();
        // The first check covers the dialog that Disagree opened. The second, below, covers the
        // one that asking for the full service from the page opens.
        assertWholeSentences(app, ShadowDialog.getLatestDialog().getWindow().getDecorView());
        PrivacyChoicesTest.tapLatestDialogButton(R.string.use_the_basic_service_text);
        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class).setup().get();
        page.findViewById(R.id.mylocationView).performClick();
        PrivacyChoicesTest.tapLatestDialogButton(R.string.network_disable_hint_butten_start);
        ShadowLooper.idleMainLooper();
        assertWholeSentences(app, ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    @Config(qualifiers = "+night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inDarkModeTheAgreementDialogsKeySentenceAndLinkReadOnItsDarkPanel() {
        Application app = disagreeOnTheStatementWithLocationAllowed();
        PrivacyChoicesTest.tapLatestDialogButton(R.string.use_the_basic_service_text);
        Robolectric.buildActivity(WidgetSettingActivity.class).setup().get().findViewById(R.id.mylocationView).performClick();
        PrivacyChoicesTest.tapLatestDialogButton(R.string.network_disable_hint_butten_start);
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView messageView = dialog.findViewById(R.id.dialog_msg_detail);
        // Both the key sentence and the agreement link are checked, each over its own character
        // range within the message.
        for (int part : new int[] {R.string.welcome_20190808_4, R.string.weather_user_agreement_title}) {
            int at = messageView.getText().toString().indexOf(app.getString(part));
            // The range runs from the part's first character to just past its last, so for a part
            // of 12 characters found at 40, characters 40 to 51 are measured.
            double contrast = HomeMenuTest.drawnContrast(dialog, messageView, at, at + app.getString(part).length());
            assertTrue(app.getString(part) + " at " + contrast, contrast >= 4.5);
        }
    }

    /** A China-issued device with location allowed and on: the privacy statement's Disagree, which asks for a service. */
    private static Application disagreeOnTheStatementWithLocationAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // Together with the permissions and the enabled location below, this gives the page a
        // device on which location can be turned on.
        ShadowSystemProperties.override("msc.config.optb", "156");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        Activity statement = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Disagree does not end the flow. It leaves a dialog open, which callers answer with
        // tapLatestDialogButton.
        statement.findViewById(R.id.hwprivacystatement_negative_button).performClick();
        return app;
    }

    /** Each whole sentence a dialog's message is filled with stands on its own: after a sentence's end or a colon, and followed by the next. */
    private static void assertWholeSentences(Application app, View dialog) {
        TextView messageView = dialog.findViewById(R.id.dialog_msg_detail);
        String message = messageView.getText().toString();
        // its plain words read on the dialog, whichever page shows it
        double contrast = HomeMenuTest.drawnContrast(dialog, messageView, 0, message.indexOf(' '));
        assertTrue(message.substring(0, message.indexOf(' ')) + " at " + contrast, contrast >= 4.5);
        for (int sentence : new int[] {R.string.welcome_20190808_4, R.string.welcome_20190808_5,
                R.string.user_agreement_use_sentences}) {
            String text = app.getString(sentence);
            int at = message.indexOf(text);
            // at > 0 rules out both a missing sentence (-1) and one at the very start. For "Intro.
            // Next one." the sentence "Next one." is found at 7, and startsWith(". ", 5) holds.
            assertTrue(message, at > 0 && (message.startsWith(". ", at - 2) || message.startsWith(": ", at - 2)));
            int end = at + text.length();
            // The sentence must end the message or be followed by a space, so it is not run into
            // the next word.
            assertTrue(message, end == message.length() || message.charAt(end) == ' ');
        }
    }
}
