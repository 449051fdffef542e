/*
 * Checks that a view intent sent to ThirdApiActivity leads to the composite page loading the link
 * it carries. Robolectric first sets up the entry activity and reads the intent that activity
 * started, and asserts that intent targets MarketCompositeActivity. The test then sets up that
 * activity from the same intent, runs the main looper, and reads the URL its WebView loaded. After
 * each test, the context kept by ContextHelper is dropped.
 */
package com.huawei.android.totemweather.aar.thirdapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.hihonor.android.totemweather.LocalWeatherServer;
import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.MarketCompositeActivity;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Another app opens the components library's entry page with a link; the library shows it in its composite page. */
@RunWith(RobolectricTestRunner.class)
public class ThirdApiActivityTest {

    private static final String LINK = "http://localhost:18080/weather/news.html";

    @After
    public void dropContext() {
        // Runs after every test, so that a context held by ContextHelper does not carry over into
        // the next test in the same run.
        ContextHelper.removeContext();
    }

    @Test
    public void linkOpensInTheCompositePage() {
        Application app = RuntimeEnvironment.getApplication();
        LocalWeatherServer.goOnline(app);
        // LINK goes in unencoded as the url query value. It holds no '&' or '#', so the whole link
        // stays one value.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("hnweather://composite?url=" + LINK))
                .setClassName(app, ThirdApiActivity.class.getName());
        Activity entry = Robolectric.buildActivity(ThirdApiActivity.class, open).setup().get();
        // This is the intent the entry activity started during setup. If it started none, this is
        // null and the next line throws.
        Intent started = shadowOf(entry).getNextStartedActivity();
        assertEquals(MarketCompositeActivity.class.getName(), started.getComponent().getClassName());

        // The started intent is passed on unchanged, so the composite page gets exactly the data
        // the entry activity gave it.
        Activity page = Robolectric.buildActivity(MarketCompositeActivity.class, started).setup().get();
        // Lets main-thread work that was posted with a delay of up to one second run before the
        // WebView is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = page.findViewById(R.id.web_market);
        // Strict equality means the link was loaded as received, with no query values added.
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }
}
