/*
 * Drives the about, statement, terms and home pages through Robolectric and checks what they leave
 * in WeatherSettings, PreferenceStore and the city data. Each test first sets stored state: a
 * privacy status, a city, the AMS_ACCESS_SWITCH config cached by enableAgreementService, or a JSON
 * list of WeatherAmsSignLocalInfo under unforced_sign_agr_info. It then opens a page and idles the
 * main looper so that posted dialogs appear, and finds them through ShadowDialog. Dialogs are
 * picked by the label of their positive button; fullServiceDialog also requires the owner
 * activity, so a page recreated by a configuration change matches its new instance.
 * panelBehindMessage renders a dialog into a bitmap to compare colours, which needs the native
 * graphics mode its test asks for.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.weathermagic.adapter.HomeHourlyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * The privacy agreement after the first start: withdrawing consent ("stop service" on the about page) clears the
 * user's data and sends the next start back to the privacy statement, while its Cancel keeps the service mode; a
 * newer statement version the agreement server reported is marked on the about page and offered for signing on the
 * statement page, once, also after the device turns; a forced agreement refused in another region is asked for again
 * at the start; the basic service mode keeps the coming hours' weather off the home page, and agreeing to the full
 * service from a link in that mode turns the usage statistics back on; that dialog, open during a switch to dark mode,
 * comes back in dark colours.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    @Test
    public void stoppingTheServiceClearsTheCitiesAndTheNextStartAsksAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the agreed full service (status 2) with one monitored city, so there is user
        // data for the withdrawal to clear.
        WeatherSettings.savePrivacyStatus(2, app);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        // addCityInfo must return a positive value for the city to count as stored; without it the
        // later emptiness check would prove nothing.
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);

        Activity about = Robolectric.buildActivity(WeatherAboutActivity.class).setup().get();
        // clickMenuItem fires the options item directly, and idling the looper lets the
        // confirmation dialog the page posts appear before getLatestDialog reads it.
        shadowOf(about).clickMenuItem(R.id.about_stop_service);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The stop is confirmed through the dialog's negative button, not the positive one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(about.isFinishing());
        assertTrue(WeatherSettings.getPrivacyStatus(app));
        assertTrue(CityDataFacade.getInstance(app).queryMonitorCityInfoList().isEmpty());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the about page started before is not the next start
        }
        // location stays allowed: the start still opens the privacy statement alone (no city search, no request);
        // the home finishes in onCreate, after which a device runs none of its later lifecycle
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(Robolectric.buildActivity(WeatherHome.class).create().get().isFinishing());
        Intent only = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), only.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancellingStopServiceLeavesABasicServiceUserInTheBasicService() {
        Application app = RuntimeEnvironment.getApplication();
        // With this property set, the statement's Disagree opens a dialog that offers the basic
        // service, as in the half-screen statement test.
        ShadowSystemProperties.override("msc.config.optb", "156");
        // the privacy statement's Disagree, then "Use the basic service"
        Activity statement = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        statement.findViewById(R.id.hwprivacystatement_negative_button).performClick();
        PrivacyChoicesTest.tapLatestDialogButton(R.string.use_the_basic_service_text);
        // Status 3 is the basic service, read with a default of 1 so the pass shows it was stored.
        assertEquals(3, WeatherSettings.getPrivacyStatusWithDefault(1, app));

        Activity about = Robolectric.buildActivity(WeatherAboutActivity.class).setup().get();
        shadowOf(about).clickMenuItem(R.id.about_stop_service);
        // Cancel in the stop-service dialog must leave status 3 untouched and keep the about page
        // open.
        PrivacyChoicesTest.tapLatestDialogButton(R.string.cancel);
        assertEquals(3, WeatherSettings.getPrivacyStatusWithDefault(1, app));
        assertFalse(about.isFinishing());
    }

    @Test
    public void aNewerStatementVersionIsMarkedOnTheAboutPageAndOfferedForSigning() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        enableAgreementService();
        // what the app stores when the server's newest statement version is above the signed one
        WeatherAmsSignLocalInfo statement = new WeatherAmsSignLocalInfo();
        statement.setAgrType(1654);
        // Country and language come from AmsUtils rather than fixed strings, so the record names
        // the same locale that the app reads at run time.
        statement.setCountry(AmsUtils.getCountry());
        statement.setLanguage(AmsUtils.getLanguage());
        // The signed version is set below the newest version, the gap that the about page marks
        // and the terms page offers to sign.
        statement.setVersion(20250331L);
        statement.setNewestVersion(20260601L);
        // The one-record list is stored as JSON under unforced_sign_agr_info, the key that must be
        // emptied once the newer version is signed.
        PreferenceStore.INSTANCE.put(new Gson().toJson(Collections.singletonList(statement)), "unforced_sign_agr_info");

        Activity about = Robolectric.buildActivity(WeatherAboutActivity.class).setup().get();
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // drawable that serves as the red dot.
        assertNotNull(((TextView) about.findViewById(R.id.ams_red_dot_text)).getCompoundDrawables()[2]);
        about.findViewById(R.id.about_privacy_statement).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TermsConditionsNewActivity.class.getName(), open.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(TermsConditionsNewActivity.class, open).setup().get();
        // Idling lets the offer dialog that the terms page posts after setup appear; its positive
        // button signs the newer version.
        ShadowLooper.idleMainLooper();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Signing empties the stored record list, so the about page built next draws no red dot.
        assertEquals("", PreferenceStore.getString("unforced_sign_agr_info", ""));

        Activity again = Robolectric.buildActivity(WeatherAboutActivity.class).setup().get();
        assertNull(((TextView) again.findViewById(R.id.ams_red_dot_text)).getCompoundDrawables()[2]);
    }

    @Test
    public void theOfferToSignANewerStatementIsShownOnceAfterTurningTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        enableAgreementService();
        WeatherAmsSignLocalInfo statement = new WeatherAmsSignLocalInfo();
        statement.setAgrType(1654);
        statement.setCountry(AmsUtils.getCountry());
        statement.setLanguage(AmsUtils.getLanguage());
        statement.setVersion(20250331L);
        statement.setNewestVersion(20260601L);
        PreferenceStore.INSTANCE.put(new Gson().toJson(Collections.singletonList(statement)), "unforced_sign_agr_info");
        Activity about = Robolectric.buildActivity(WeatherAboutActivity.class).setup().get();
        about.findViewById(R.id.about_privacy_statement).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<TermsConditionsNewActivity> page =
                Robolectric.buildActivity(TermsConditionsNewActivity.class, open).setup();
        ShadowLooper.idleMainLooper();

        // setQualifiers adds landscape to the configuration, and configurationChange delivers it
        // to the page, which Robolectric recreates unless the activity handles the change itself;
        // page.get() then returns the current instance.
        RuntimeEnvironment.setQualifiers("+land");
        page.configurationChange();
        ShadowLooper.idleMainLooper();
        Activity turned = page.get();
        // Exactly one showing dialog may belong to the turned page: none means the offer was lost
        // on turning, two means it was shown twice.
        assertEquals("offers open on the turned page", 1, ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown.isShowing() && shown.getOwnerActivity() == turned).distinct().count());
    }

    @Test
    public void basicServiceModeKeepsTheComingHoursOffTheHomeHourlyStrip() {
        Application app = RuntimeEnvironment.getApplication();
        // Status 3 puts the home hourly strip in the basic service mode.
        WeatherSettings.savePrivacyStatus(3, app);
        long now = System.currentTimeMillis();
        ArrayList<HourForecastItem> hours = new ArrayList<>();
        // Two hours are built, at now and 3,600,000 ms (one hour) later, so position 0 is the
        // current hour and position 1 a coming one.
        for (int i = 0; i < 2; i++) {
            HourForecastItem hour = new HourForecastItem();
            hour.setTimestamp(now + i * 3_600_000L);
            hour.setTemperature(68f);
            hour.setWeatherIcon(1);
            hour.setDayTime(true);
            hours.add(hour);
        }
        HomeHourlyAdapter adapter = new HomeHourlyAdapter(app, hours, now, now, TimeZone.getDefault(), null);
        RecyclerView strip = new RecyclerView(app);
        strip.setLayoutManager(new LinearLayoutManager(app, LinearLayoutManager.HORIZONTAL, false));
        String placeholder = app.getString(R.string.weather_data_replace_holder);

        // ViewHolders are created and bound by hand through the adapter, with the RecyclerView
        // serving only as their parent.
        RecyclerView.ViewHolder current = adapter.onCreateViewHolder(strip, adapter.getItemViewType(0));
        adapter.onBindViewHolder(current, 0);
        assertNotEquals(placeholder, ((TextView) current.itemView.findViewById(R.id.hour_weather_temp)).getText());
        RecyclerView.ViewHolder coming = adapter.onCreateViewHolder(strip, adapter.getItemViewType(1));
        adapter.onBindViewHolder(coming, 1);
        // The coming hour must show the weather_data_replace_holder text instead of a temperature
        // and hide its icon, while the current hour above keeps its real temperature.
        assertEquals(placeholder, ((TextView) coming.itemView.findViewById(R.id.hour_weather_temp)).getText());
        assertEquals(View.GONE, coming.itemView.findViewById(R.id.hour_weather_icon).getVisibility());
    }

    @Test
    public void aRefusedForcedAgreementIsAskedForAgainAtTheStartInAnotherRegion() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        enableAgreementService();
        // what refusing the forced agreement stored, while the device was in another region
        WeatherSettings.setSecureSetting(1, "weather_refused_force_sign_agreement");
        PreferenceStore.INSTANCE.put("cn", "refused_forces_sign_ams_region");

        // a fresh start of the app: no page of it is open
        WeatherActivityManager.getInstance().finishAll();
        Robolectric.buildActivity(WeatherHome.class).setup();
        ShadowLooper.idleMainLooper();
        String agree = app.getString(R.string.weather_policy_agree);
        AlertDialog ask = null;
        // The loop does not stop at the first match, so if several shown dialogs carry the Agree
        // label, the last one is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()
                    && agree.contentEquals(((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                ask = (AlertDialog) shown;
            }
        }
        assertNotNull("no agreement dialog at the start", ask);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Agreeing clears the refusal flag, read through ConfigManager2, and empties the stored
        // region; the region read has an empty default, so a removed key and an emptied one both
        // pass.
        assertFalse(ConfigManager2.getInstance().isRefusedAmsForceSign());
        assertEquals("", PreferenceStore.getString("refused_forces_sign_ams_region", ""));
    }

    @Test
    public void agreeingToTheFullServiceFromALinkInBasicModeTurnsUsageStatisticsBackOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the static WeatherDataObserver singleton so this test builds a new one instead of
        // using an instance left from an earlier test.
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        // the basic service mode as its dialog stores it: the usage statistics are off
        WeatherSettings.savePrivacyStatus(3, app);
        WeatherSettings.setStateInfoToSettings(app, 0, "weather_statistics_service_state");
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 23.0f, 18, true);

        // a weather link handed back by the AI-agent host opens the home page
        Intent link = new Intent(app, WeatherHome.class).setData(Uri.parse(new DeepLinkBuilder().build()));
        Activity home = Robolectric.buildActivity(WeatherHome.class, link).setup().get();
        // A one-element array lets the lambda record the found dialog, since a lambda may only
        // capture effectively final locals.
        AlertDialog[] ask = new AlertDialog[1];
        String agree = app.getString(R.string.weather_policy_agree);
        HomeCityWeatherTest.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog && shown.isShowing() && agree.contentEquals(
                        ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                    ask[0] = (AlertDialog) shown;
                }
            }
            return ask[0] != null;
        });
        assertNotNull("no full service dialog", ask[0]);
        ask[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Agreeing stores status 2, read with a default of 3 so the pass shows it was stored.
        assertEquals(2, WeatherSettings.getPrivacyStatusWithDefault(3, home));
        // what the usage statistics switch of the enhanced service reads
        assertEquals(1, WeatherSettings.getStateInfoFromSettings(home, 0, "weather_statistics_service_state"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFullServiceDialogOpenDuringASwitchToDarkModeComesBackInDarkColours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same singleton reset and stored state as in the previous test, so the link again
        // brings up the full service dialog.
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        WeatherSettings.savePrivacyStatus(3, app);
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        Intent link = new Intent(app, WeatherHome.class).setData(Uri.parse(new DeepLinkBuilder().build()));
        ActivityController<WeatherHome> started = Robolectric.buildActivity(WeatherHome.class, link).setup().visible();
        // the full service dialog the link brings up, light on a light device
        HomeCityWeatherTest.waitFor(() -> fullServiceDialog(started.get()) != null);
        // A luminance above 0.5 means the panel behind the message is light before the switch.
        assertTrue(Color.luminance(panelBehindMessage(fullServiceDialog(started.get()))) > 0.5);

        // Adding the night qualifier and delivering the change switches to dark mode, so
        // fullServiceDialog is asked again for the dialog over the page now current.
        RuntimeEnvironment.setQualifiers("+night");
        started.configurationChange();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = fullServiceDialog(started.get());
        assertNotNull("no full service dialog after the switch", ask);
        TextView message = ask.findViewById(R.id.dialog_msg_detail);
        // After the switch the panel must be near black (luminance below 0.1) and the message text
        // light (above 0.5), so light colours kept from before the switch fail.
        assertTrue(Color.luminance(panelBehindMessage(ask)) < 0.1);
        assertTrue(Color.luminance(message.getCurrentTextColor()) > 0.5);
    }

    /** The open full service dialog (dialog 17) over the given home. */
    private static AlertDialog fullServiceDialog(Activity home) {
        String agree = home.getString(R.string.weather_policy_agree);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The owner check passes over a dialog that belongs to a page instance the
            // configuration change replaced.
            if (shown instanceof AlertDialog && shown.isShowing() && shown.getOwnerActivity() == home
                    && agree.contentEquals(((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    /** The dialog's panel as drawn, just inside the message's padding. */
    private static int panelBehindMessage(AlertDialog dialog) {
        // The whole decor view is drawn into an ARGB_8888 bitmap, so window coordinates of the
        // message view index straight into the bitmap's pixels.
        View root = dialog.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        int[] at = new int[2];
        dialog.findViewById(R.id.dialog_msg_detail).getLocationInWindow(at);
        return picture.getPixel(at[0] + 1, at[1] + 1);
    }

    /** The cloud config turns the agreement service on. */
    private static void enableAgreementService() {
        // Gson parses the JSON into a ConfigItemBean, and ConfigCache stores it under
        // AMS_ACCESS_SWITCH with switchStatus 1 in its configValue.
        ConfigCache.saveConfigData("AMS_ACCESS_SWITCH", new Gson().fromJson("{\"configCategory\":\"AMS_ACCESS_SWITCH\","
                + "\"enabled\":true,\"version\":\"1\",\"configValue\":{\"switchStatus\":1}}", ConfigItemBean.class));
    }
}
