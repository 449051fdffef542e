/*
 * Drives the policy screens through Robolectric. Most tests click an entry, take the Intent from
 * Robolectric's queue of started activities and build the next page from it. They then check what
 * the page's WebView loaded or which views are shown. Addresses served over HTTP are fetched from
 * a process that LocalWeatherServer starts, and a finally block destroys it. The half-screen tests
 * share sameSignerCall for the caller's Intent and read the privacy status with a default that
 * differs from the expected value, so a pass shows the value was stored.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The privacy texts: the agreement pages opened from settings load their address, the half-screen statement
 * another app of the same signer shows records the user's agreement, and the lists of collected and shared data.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {

    @Test
    public void collectedDataEntryOfSettingsLoadsTheUserAgreement() throws Exception {
        // setup() takes the settings page through its lifecycle to a resumed, visible state, so
        // its rows can be clicked.
        Activity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_information_collected).performClick();
        // The click starts no real activity; Robolectric queues the Intent, and
        // getNextStartedActivity takes it off the queue, so the assertion sees the page the row
        // opened.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(TermsConditionsNewActivity.class.getName(), open.getComponent().getClassName());

        // The terms page is built from that same Intent, so it receives the conditions_url extra
        // the settings row put on it.
        Activity terms = Robolectric.buildActivity(TermsConditionsNewActivity.class, open).setup().get();
        WebView web = findWebView(terms.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // The WebView must load exactly the address handed in the extra.
        assertEquals(open.getStringExtra("conditions_url"), url);
        // the agreement service (the local server) answers the address with the agreement asked for
        assertEquals("1661", Uri.parse(url).getQueryParameter("agrNo"));
        // The finally block destroys the server process even when an assertion fails, and skips
        // destroy when start gave no process.
        Process server = LocalWeatherServer.start();
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, page.getResponseCode());
            assertTrue(page.getContentType().startsWith("text/html"));
            try (InputStream in = page.getInputStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html, html.contains("User agreement"));
                // The page must be in the language that the address asked for through its langCode
                // parameter.
                assertTrue(html, html.contains(Uri.parse(url).getQueryParameter("langCode")));
            }
        } finally {
            if (server != null) {
                server.destroy();
            }
        }
        // offline, the page fails to load: its error view offers a Refresh
        ConnectivityManager network = terms.getSystemService(ConnectivityManager.class);
        // A fresh ShadowNetworkCapabilities carries no capabilities, so the active network no
        // longer reports a usable connection.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // The load error is handed straight to the page's WebViewClient with null request and
        // error, so the client must handle null arguments for the test to pass.
        shadowOf(web).getWebViewClient().onReceivedError(web, null, null);
        TextView refresh = terms.findViewById(R.id.refresh_button);
        assertTrue(refresh.isShown());
        assertEquals(terms.getString(R.string.web_refresh), refresh.getText().toString());
    }

    /** On a device that turns the privacy summary on, About's privacy statement row loads the served summary. */
    @Test
    public void privacySummaryFromAboutLoadsTheServedSummary() throws Exception {
        ShadowSystemProperties.override("ro.feature.weather.privacy_summary", "true");
        Activity about = Robolectric.buildActivity(WeatherAboutActivity.class).setup().get();
        about.findViewById(R.id.about_privacy_statement).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TermsConditionsNewActivity.class.getName(), open.getComponent().getClassName());
        Uri url = Uri.parse(open.getStringExtra("conditions_url"));
        // agrNo 1654 here, against the 1661 of the agreement the settings row opens, is what tells
        // the summary apart.
        assertEquals("1654", url.getQueryParameter("agrNo"));
        Process server = LocalWeatherServer.start();
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(url.toString()).openConnection();
            assertEquals(200, page.getResponseCode());
            try (InputStream in = page.getInputStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html, html.contains("Summary of the user agreement"));
            }
        } finally {
            if (server != null) {
                server.destroy();
            }
        }
    }

    @Test
    public void agreementPagesDuringDeviceSetupLoadTheAgreementFromTheAppsAssets() throws Exception {
        // A device_provisioned of 0 in the global settings marks the device as still in setup, the
        // case in which these pages load from the app's assets.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "device_provisioned", 0);
        Activity terms = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
        String termsUrl = shadowOf(findWebView(terms.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(termsUrl, termsUrl.startsWith("file:///android_asset/html/"));
        // the app ships the file the page names
        terms.getAssets().open(termsUrl.substring("file:///android_asset/".length())).close();

        Activity policy = Robolectric.buildActivity(UserPolicyActivity.class).setup().get();
        WebView web = findWebView(policy.getWindow().getDecorView());
        // The policy page must run JavaScript and show the same asset file as the terms page.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(termsUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void halfScreenStatementRecordsAgreementOrRefusalForASameSignerCaller() {
        // An Intent with no referrer gives the page no caller to match against its own signer, and
        // the page must finish during setup.
        Intent unknownCaller = new Intent(RuntimeEnvironment.getApplication(), ExternalPrivacyHalfPopActivity.class);
        assertTrue(Robolectric.buildActivity(ExternalPrivacyHalfPopActivity.class, unknownCaller).setup().get()
                .isFinishing());

        Intent fromOwnSigner = sameSignerCall();
        Activity statement = Robolectric.buildActivity(ExternalPrivacyHalfPopActivity.class, fromOwnSigner)
                .setup().get();
        assertFalse(statement.isFinishing());
        TextView text = statement.findViewById(R.id.hwprivacystatement_content);
        assertTrue(text.isShown());
        assertFalse(text.getText().toString().isEmpty());

        // Agreeing closes the page with RESULT_OK and stores status 2; the read passes a default
        // of 1, so the pass cannot come from a missing value.
        statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
        assertTrue(statement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(statement).getResultCode());
        assertEquals(2, WeatherSettings.getPrivacyStatusWithDefault(1, statement));

        // A second page built from the same call checks refusal, which gives RESULT_CANCELED and a
        // stored 1, read with a default of 2 for the same reason.
        Activity refused = Robolectric.buildActivity(ExternalPrivacyHalfPopActivity.class, fromOwnSigner)
                .setup().get();
        refused.findViewById(R.id.hwprivacystatement_negative_button).performClick();
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        assertEquals(1, WeatherSettings.getPrivacyStatusWithDefault(2, refused));
    }

    /** On a device issued for China, Cancel asks again, and "Use the basic service" agrees to the basic service. */
    @Test
    public void halfScreenStatementsReminderAgreesToTheBasicService() {
        ShadowSystemProperties.override("msc.config.optb", "156");
        Activity statement = Robolectric.buildActivity(ExternalPrivacyHalfPopActivity.class, sameSignerCall())
                .setup().get();
        statement.findViewById(R.id.hwprivacystatement_negative_button).performClick();
        // Here Cancel keeps the page open and shows a reminder dialog. Tapping that dialog's
        // basic-service button then finishes the page with RESULT_OK and stores 3.
        assertFalse(statement.isFinishing());
        PrivacyChoicesTest.tapLatestDialogButton(R.string.use_the_basic_service_text);
        assertTrue(statement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(statement).getResultCode());
        assertEquals(3, WeatherSettings.getPrivacyStatusWithDefault(1, statement));
    }

    /** The half-screen statement opened by another app of the app's own signer. */
    private static Intent sameSignerCall() {
        // EXTRA_REFERRER holds an android-app URI that names this app's own package, so the caller
        // the page checks is the app itself.
        return new Intent(RuntimeEnvironment.getApplication(), ExternalPrivacyHalfPopActivity.class)
                .putExtra(Intent.EXTRA_REFERRER,
                        Uri.parse("android-app://" + RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void collectedAndSharedDataListsShowTheirRows() {
        Activity collected = Robolectric.buildActivity(InformationCollectedActivity.class).setup().get();
        TextView firstRow = collected.findViewById(R.id.function_text1);
        assertTrue(firstRow.isShown());
        assertFalse(firstRow.getText().toString().isEmpty());

        Activity shared = Robolectric.buildActivity(InformationSharedActivity.class).setup().get();
        // Only the information_shared_form_hn form may show and the other form must stay hidden;
        // the visible one must contain the shared_party_text1 string.
        View sharedForm = shared.findViewById(R.id.information_shared_form_hn);
        assertTrue(sharedForm.isShown());
        assertFalse(shared.findViewById(R.id.information_shared_form).isShown());
        assertTrue(WebViewPagesTest.showsText(sharedForm, shared.getString(R.string.shared_party_text1)));
    }

    /**
     * Searches the view tree depth first and returns the first WebView it meets. The view itself
     * is checked before its children, and children in index order. Returns null when the tree
     * holds no WebView.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
