package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.edit.EditCardActivityTest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.ArrayList;

/**
 * On a tablet (its screen big enough to show both at once) the home page shows two card ads (the ad stand-in serves
 * two); a reason picked for one's close mark takes that one off and leaves the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TabletCardAdsTest.TabletApplication.class, qualifiers = "w800dp-h1280dp")
public class TabletCardAdsTest {
    private File ads;

    /** The application of a tablet issued for China, set before the application is made. */
    public static class TabletApplication extends TestWeatherApplication {
        public TabletApplication() {
            ShadowSystemProperties.override("ro.build.characteristics", "tablet");
            ShadowSystemProperties.override("msc.config.optb", "156");
        }
    }

    @Before
    public void setUp() throws Exception {
        ads = CloudSettingsTest.putAds("{\"pictureText\":["
                + "{\"id\":\"ad-1\",\"title\":\"Night market\",\"text\":\"Fridays\",\"brand\":\"Old Town\"},"
                + "{\"id\":\"ad-2\",\"title\":\"Book fair\",\"text\":\"All week\",\"brand\":\"City Library\"}]}");
        AdSettings.initAds(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ads.delete();
        RxJavaPlugins.reset();
    }

    @Test
    public void aReasonPickedForOneOfTheTwoCardAdsLeavesTheOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0).edit()
                .putInt("config_form_cloud", 1).commit();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "101020100", "Shanghai", 20.0f, 1, true);
        // the ad load's 2 s timeout keeps the device's clock, as in AdSlotsTest
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        HomeCityWeatherTest.waitFor(() -> shown(home, "Night market") != null && shown(home, "Book fair") != null);
        assertTrue(DeviceEnv.isTablet);
        TextView nightMarket = shown(home, "Night market");
        assertNotNull(nightMarket);
        assertNotNull(shown(home, "Book fair"));

        // a touch on the first ad's close mark (the list scrolled to show it) asks why
        View card = nightMarket;
        while (card.findViewById(R.id.ads_tag) == null) {
            card = (View) card.getParent();
        }
        View close = card.findViewById(R.id.ads_tag);
        close.requestRectangleOnScreen(new Rect(0, 0, close.getWidth(), close.getHeight()), true);
        ShadowLooper.idleMainLooper();
        EditCardActivityTest.tap(home, close);
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(why.isShowing());
        TextView reason = (TextView) why.getListView().getChildAt(0);
        assertEquals("Not interested", reason.getText().toString());
        int[] at = new int[2];
        reason.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long time = SystemClock.uptimeMillis();
            why.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + reason.getWidth() / 2f,
                    at[1] + reason.getHeight() / 2f, 0));
        }

        // the picked ad goes, the other stays on the home
        HomeCityWeatherTest.waitFor(() -> shown(home, "Night market") == null);
        assertFalse(why.isShowing());
        assertNull(shown(home, "Night market"));
        assertNotNull(shown(home, "Book fair"));
    }

    /** The home page's shown text view with this text, null when none is shown. */
    private static TextView shown(WeatherHome home, String text) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }
}
