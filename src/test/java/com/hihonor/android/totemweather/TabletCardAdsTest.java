package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.city.ManageCityActivity;
import com.hihonor.android.totemweather.city.ManageCityPagesTest;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/**
 * On a tablet (its screen big enough to show both at once) the home page shows two card ads (the ad stand-in serves
 * two); a reason picked for one's close mark takes that one off and leaves the other. On a China tablet a turn keeps
 * the shown page, a city added through the search page, at the card under the top.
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

    /** Also the process singletons a China application leaves (Celsius for the tests after it), as in WidgetTapTest. */
    @After
    public void tearDown() {
        ads.delete();
        RxJavaPlugins.reset();
        ReflectionHelpers.setStaticField(DeviceStateServiceListener.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherDataManager.class, "sInstance", null);
        WeatherSettings.setTempUnit(-1);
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

    /**
     * Harbin, added through the China search page, shows on its page with the hourly card under the top, below the
     * two card ads; a turn of the tablet keeps that page, its weather and dot, and that card under the top.
     */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN-w800dp-h1280dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTurnKeepsTheAddedCitysPageAtTheCardUnderTheTop() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            app.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0).edit()
                    .putInt("config_form_cloud", 1).commit();
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            HomeCityWeatherTest.storeCity(app, "1007", "\u9752\u5c9b", 20.0f, 1, true);
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
            ActivityController<WeatherHome> started = Robolectric.buildActivity(WeatherHome.class).setup().visible();
            TextView title = started.get().findViewById(R.id.tv_title_view);
            HomeCityWeatherTest.waitFor(() -> "\u9752\u5c9b".contentEquals(title.getText()));

            // the city list, its add menu: Harbin searched and picked; back on the home, a swipe to Harbin's page
            EditCardActivityTest.tap(started.get(), started.get().findViewById(R.id.imbt_left));
            Intent open = shadowOf(started.get()).getNextStartedActivityForResult().intent;
            started.pause().stop();
            ManageCityPagesTest.frontTaskTop(app, ManageCityActivity.class);
            Activity list = Robolectric.buildActivity(ManageCityActivity.class, open).setup().get();
            shadowOf(list).clickMenuItem(R.id.menu_add_city_view);
            Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
            Activity search = Robolectric.buildActivity(SearchCityActivity.class, add).setup().visible().get();
            ((SearchView) search.findViewById(R.id.searchView)).setQuery("Harbin", false);
            RecyclerView results = search.findViewById(R.id.city_history_list);
            HomeCityWeatherTest.waitFor(() -> results.isShown() && results.getChildCount() > 0);
            EditCardActivityTest.tap(search, results.getChildAt(0));
            HomeCityWeatherTest.waitFor(search::isFinishing);
            shadowOf(list).receiveResult(add, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            list.onBackPressed();
            started.restart().resume();
            ViewPager2 pager = started.get().findViewById(R.id.home_view_pager);
            HomeCityWeatherTest.waitFor(() -> pager.getAdapter().getItemCount() == 2);
            float middle = pager.getHeight() / 2f;
            drag(pager, pager.getWidth() * 0.8f, middle, pager.getWidth() * 0.2f, middle);
            HomeCityWeatherTest.waitFor(() -> "Harbin".contentEquals(title.getText()));

            // the user drags the hourly card, below the two card ads, up under the top
            RecyclerView cards = WeatherHome.getSelectFragment(started.get()).mRecyclerView;
            HomeCityWeatherTest.waitFor(() -> HomeCardsTest.kinds(cards).lastIndexOf(33) == 2
                    && HomeCardsTest.kinds(cards).indexOf(3) == 3 && cards.findViewHolderForAdapterPosition(3) != null);
            int slop = ViewConfiguration.get(app).getScaledTouchSlop();
            for (int i = 0; i < 5 && cards.findViewHolderForAdapterPosition(3).itemView.getTop() > 0; i++) {
                float from = cards.getHeight() - 10f;
                drag(cards, cards.getWidth() / 2f, from, cards.getWidth() / 2f,
                        from - cards.findViewHolderForAdapterPosition(3).itemView.getTop() - slop - 1);
            }
            View page = WeatherHome.getSelectFragment(started.get()).getView();
            HomeCityWeatherTest.waitFor(() -> page.findViewById(R.id.header_title_layout_top_0).getAlpha() > 0);
            int top = cards.findViewHolderForAdapterPosition(3).itemView.getTop();
            assertEquals(3, cardUnderTop(started.get()));
            String header = ((TextView) page.findViewById(R.id.header_title_0)).getText().toString();
            String weather = ((TextView) WeatherHome.getSelectFragment(started.get()).getTemperatureView()).getText()
                    .toString();

            // the user turns the tablet: the same page, weather and dot, the hourly card under the top, named there
            RuntimeEnvironment.setQualifiers("+land");
            started.configurationChange();
            WeatherHome home = started.get();
            TextView turned = home.findViewById(R.id.tv_title_view);
            HomeCityWeatherTest.waitFor(() -> "Harbin".contentEquals(turned.getText()) && cardUnderTop(home) == 3);
            MagicWeatherFragment shown = WeatherHome.getSelectFragment(home);
            assertEquals("Harbin", turned.getText().toString());
            assertEquals(weather, ((TextView) shown.getTemperatureView()).getText().toString());
            assertEquals(1, HomeStickyHeaderTest.marked(HomeStickyHeaderTest.dots(home.findViewById(R.id.spot_bar))));
            assertEquals(3, cardUnderTop(home));
            assertEquals(top, shown.mRecyclerView.findViewHolderForAdapterPosition(3).itemView.getTop());
            assertTrue(shown.getView().findViewById(R.id.header_title_layout_top_0).getAlpha() > 0);
            assertEquals(header, ((TextView) shown.getView().findViewById(R.id.header_title_0)).getText().toString());
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** A finger put down on the view, moved to a point, held there and lifted. */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, toX, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The card at the top of the home's shown page (-1 before it has one). */
    private static int cardUnderTop(WeatherHome home) {
        MagicWeatherFragment page = WeatherHome.getSelectFragment(home);
        return page == null || page.mRecyclerView == null ? -1
                : ((GridLayoutManager) page.mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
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
