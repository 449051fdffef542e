package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: the first launch shows the privacy statement instead of the home screen; once the user
 * agrees, the home screen opens with its city pager and menu; a user who declines gets no home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherHomeTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartAsksForPrivacyAndAgreeingOpensTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // a device past its setup, as a user's
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        Activity statement = startAndGetPrivacyStatement(app);
        // the statement's links read on the page
        TextView content = statement.findViewById(R.id.hwprivacystatement_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertTrue(links.length > 0);
        // no part of the statement says a sentence twice
        for (String part : text.toString().split("Basic service: ")) {
            List<String> sentences = Arrays.asList(part.split("(?<=\\.) "));
            assertEquals(part, sentences.size(), new HashSet<>(sentences).size());
        }
        for (ClickableSpan link : links) {
            double contrast = HomeMenuTest.drawnContrast(statement.getWindow().getDecorView(), content,
                    text.getSpanStart(link), text.getSpanEnd(link));
            assertTrue(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " at " + contrast, contrast >= 4.5);
        }
        statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(statement.isFinishing());
        assertFalse(WeatherSettings.getPrivacyStatus(app));
        Intent home = nextActivity(app, WeatherHome.class);

        Activity weatherHome = Robolectric.buildActivity(WeatherHome.class, home).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(weatherHome.isFinishing());
        assertTrue(weatherHome.findViewById(R.id.home_view_pager).isShown());
        assertTrue(weatherHome.findViewById(R.id.menu_button).isShown());
    }

    @Test
    public void decliningClosesTheAppAndTheNextStartAsksAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Activity statement = startAndGetPrivacyStatement(app);
        statement.findViewById(R.id.hwprivacystatement_negative_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(statement.isFinishing());
        assertTrue(WeatherSettings.getPrivacyStatus(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        startAndGetPrivacyStatement(app);
    }

    /** Starts the app from the launcher and returns the privacy statement it opens instead of the home screen. */
    static Activity startAndGetPrivacyStatement(Application app) {
        // as on a device, the home that finishes in onCreate goes through none of its later lifecycle: it is destroyed
        ActivityController<WeatherHome> first = Robolectric.buildActivity(WeatherHome.class).create();
        assertTrue(first.get().isFinishing());
        first.destroy();
        Intent privacy = nextActivity(app, PrivacyPolicyActivity.class);
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
    }

    static Intent nextActivity(Application app, Class<? extends Activity> expected) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                assertEquals(expected.getName(), intent.getComponent().getClassName());
                return intent;
            }
        }
        assertNotNull(expected.getSimpleName() + " not started", intent);
        return null;
    }
}
