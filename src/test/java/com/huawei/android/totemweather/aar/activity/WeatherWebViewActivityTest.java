package com.huawei.android.totemweather.aar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app opens a banner's or service's link through Utils in the library's web page, which the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWebViewActivityTest {

    private static final String LINK = "http://localhost:18080/weather/news.html";

    @After
    public void dropContext() {
        ContextHelper.removeContext();
    }

    @Test
    public void linkOpensInTheRegisteredLibraryPage() {
        Application app = RuntimeEnvironment.getApplication();
        // the context that the components SDK's initSdk hands the library (nothing in the app calls it yet)
        ContextHelper.setContext(app);
        Utils.startWeatherWebViewActivity(app, LINK, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));

        Activity page = Robolectric.buildActivity(WeatherWebViewActivity.class, started).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview)).getChildAt(0);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }
}
