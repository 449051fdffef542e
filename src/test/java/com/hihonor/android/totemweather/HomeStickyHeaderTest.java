package com.hihonor.android.totemweather;

import static com.hihonor.android.totemweather.HomeCityWeatherTest.storeCity;
import static com.hihonor.android.totemweather.HomeCityWeatherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page's sticky card header takes the titles and icons of the cards scrolled under it and is not drawn over
 * an unscrolled page, also on a home made anew; the page indicator marks the shown city page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStickyHeaderTest {

    @Before
    public void freshStart() {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
    }

    @Test
    public void theStickyHeaderShowsTheHourlyCardsTitleWhenScrolledUnderIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().visible().get();
        RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
        waitFor(() -> HomeCardsTest.kinds(list).contains(3));
        int hourly = HomeCardsTest.kinds(list).indexOf(3);
        waitFor(() -> list.findViewHolderForAdapterPosition(hourly) != null);

        // the user scrolls the hourly card up under the header
        list.scrollBy(0, list.findViewHolderForAdapterPosition(hourly).itemView.getTop());
        shadowOf(Looper.getMainLooper()).idle();
        View page = WeatherHome.getSelectFragment(home).getView();
        TextView title = page.findViewById(R.id.header_title_0);
        waitFor(() -> page.findViewById(R.id.header_title_layout_top_0).getAlpha() > 0);
        assertTrue(page.findViewById(R.id.header_title_layout_top_0).getAlpha() > 0);
        assertTrue(title.isShown());
        assertEquals(app.getString(R.string.tab_hours_weather), title.getText().toString());
    }

    @Test
    public void eachRowOfSmallCardsUnderTheHeaderIsTitledWithTheCardsItHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // air, UV, pressure, humidity and visibility: five small cards
        RecyclerView list = HomeCardsTest.openCityWithFullWeather(app, weather -> { });
        List<Integer> kinds = HomeCardsTest.kinds(list);
        List<Integer> small = List.of(6, 24, 25, 26, 27, 28);
        int rows = 0;
        for (int start = kinds.indexOf(6); start >= 0 && start < kinds.size() && small.contains(kinds.get(start));
                rows++) {
            List<String> row = scrollUnderHeader(list, start);
            View first = list.findViewHolderForAdapterPosition(start).itemView;
            // the list's last rows stop below the header
            if (first.getTop() == 0) {
                assertEquals(String.join(" | ", row), header(list.getRootView()));
            }
            // a small card alone in its row spans it (the header titles a half-width card and the next one)
            assertTrue(row.toString(), row.size() == 2 || first.getWidth() > list.getWidth() / 2);
            start += row.size();
        }
        assertEquals(3, rows);
    }

    @Test
    public void theSunAndMoonCardsHeadersShowAnIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = HomeCardsTest.openCityWithFullWeather(app, weather -> {
            // today's and tomorrow's sun times, and a moon phase
            WeatherDayInfo tomorrow = new WeatherDayInfo();
            tomorrow.mDayIndex = 2;
            tomorrow.mObsDate = System.currentTimeMillis() + 86_400_000L;
            weather.mDayForecastInfos.put(2, tomorrow);
            for (int day = 0; day < 3; day++) {
                WeatherDayInfo info = weather.mDayForecastInfos.get(day);
                info.mSunRise = info.mObsDate - 5 * 3_600_000L;
                info.mSunSet = info.mObsDate + 5 * 3_600_000L;
                info.mMoonType = 4;
            }
        });
        View page = list.getRootView();
        for (int kind : new int[] {10, 34}) {
            List<Integer> kinds = HomeCardsTest.kinds(list);
            assertTrue(kind + " in " + kinds, kinds.contains(kind));
            List<String> row = scrollUnderHeader(list, kinds.indexOf(kind));
            assertEquals(row.get(0), header(page));
            assertNotNull(row.get(0), ((ImageView) page.findViewById(R.id.item_title_icon_0)).getDrawable());
        }
    }

    @Test
    public void theCardAdDraggedUnderTheTopIsNamedInTheHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device issued for China, where the home page carries ads; the ad stand-in serves one
        ShadowSystemProperties.override("msc.config.optb", "156");
        File ads = CloudSettingsTest.putAds("{\"pictureText\":[{\"id\":\"ad-1\",\"title\":\"Umbrella sale\"}]}");
        AdSettings.initAds(app);
        app.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0).edit()
                .putInt("config_form_cloud", 1).commit();
        // the ad load's 2 s timeout keeps the device's clock, as in AdSlotsTest
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        try {
            RecyclerView list = HomeCardsTest.openCityWithFullWeather(app, weather -> { });
            waitFor(() -> HomeCardsTest.kinds(list).contains(33));
            int ad = HomeCardsTest.kinds(list).indexOf(33);
            waitFor(() -> list.findViewHolderForAdapterPosition(ad) != null);
            ShadowLog.clear();

            // the user drags the list up by fingers until the ad card is under the top
            int slop = ViewConfiguration.get(app).getScaledTouchSlop();
            for (int i = 0; i < 5 && list.findViewHolderForAdapterPosition(ad).itemView.getTop() > 0; i++) {
                float x = list.getWidth() / 2f;
                float from = list.getHeight() - 10f;
                float to = from - list.findViewHolderForAdapterPosition(ad).itemView.getTop() - slop;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
                for (int step = 1; step <= 10; step++) {
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x,
                            from + (to - from) * step / 10, 0));
                }
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, to, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, to, 0));
                shadowOf(Looper.getMainLooper()).idle();
            }
            View page = list.getRootView();
            waitFor(() -> page.findViewById(R.id.header_title_layout_top_0).getAlpha() > 0);
            assertTrue(page.findViewById(R.id.header_title_layout_top_0).isShown());
            assertEquals(app.getString(R.string.ads_logo), header(page));
            assertNotNull(((ImageView) page.findViewById(R.id.item_title_icon_0)).getDrawable());
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                assertFalse(item.msg, item.msg.contains("NotFoundException"));
            }
        } finally {
            ads.delete();
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void theCardUnderTheTopBelowTheCardAdStaysThereAfterASwitchToDarkMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a China device whose ad stand-in serves a card ad, as above
        ShadowSystemProperties.override("msc.config.optb", "156");
        File ads = CloudSettingsTest.putAds("{\"pictureText\":[{\"id\":\"ad-1\",\"title\":\"Umbrella sale\"}]}");
        AdSettings.initAds(app);
        app.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0).edit()
                .putInt("config_form_cloud", 1).commit();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        try {
            storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
            ActivityController<WeatherHome> started = Robolectric.buildActivity(WeatherHome.class).setup().visible();
            RecyclerView dragged = WeatherHome.getSelectFragment(started.get()).mRecyclerView;
            waitFor(() -> HomeCardsTest.kinds(dragged).contains(33) && HomeCardsTest.kinds(dragged).contains(3));
            int hourly = HomeCardsTest.kinds(dragged).indexOf(3);

            // the user drags the list up by a finger until the hourly card, after the ad card, is just under the top
            for (int i = 0; i < 5 && (dragged.findViewHolderForAdapterPosition(hourly) == null
                    || dragged.findViewHolderForAdapterPosition(hourly).itemView.getTop() > 0); i++) {
                RecyclerView.ViewHolder card = dragged.findViewHolderForAdapterPosition(hourly);
                float x = dragged.getWidth() / 2f;
                float from = dragged.getHeight() - 10f;
                float to = from - (card == null ? dragged.getHeight() / 2 : card.itemView.getTop() + 20)
                        - ViewConfiguration.get(app).getScaledTouchSlop();
                TabletCardAdsTest.drag(dragged, x, from, x, to);
            }
            int top = dragged.findViewHolderForAdapterPosition(hourly).itemView.getTop();

            // the device is switched to dark mode (the home shown as a device shows it, also a home made anew)
            RuntimeEnvironment.setQualifiers("+night");
            started.configurationChange().visible();
            WeatherHome home = started.get();
            waitFor(() -> WeatherHome.getSelectFragment(home) != null
                    && HomeCardsTest.kinds(WeatherHome.getSelectFragment(home).mRecyclerView).contains(33)
                    && WeatherHome.getSelectFragment(home).mRecyclerView.getChildCount() > 0);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
            View page = list.getRootView();
            // the hourly card is still under the top at its offset, named by the sticky header; the ad card above it
            assertEquals(app.getString(R.string.tab_hours_weather), header(page));
            assertEquals(hourly, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
            assertEquals(top, list.findViewHolderForAdapterPosition(hourly).itemView.getTop());
            assertEquals(1, HomeCardsTest.kinds(list).indexOf(33));
        } finally {
            ads.delete();
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void anUnscrolledPageShowsNoHeaderBarAfterASwitchToDarkMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        ActivityController<WeatherHome> started = Robolectric.buildActivity(WeatherHome.class).setup().visible();
        waitFor(() -> HomeCardsTest.kinds(WeatherHome.getSelectFragment(started.get()).mRecyclerView).contains(3));

        // the home page is made again with its saved state (as when the system gives back a home it reclaimed), its
        // cards at once
        RuntimeEnvironment.setQualifiers("+night");
        started.recreate();
        WeatherHome home = started.get();
        waitFor(() -> WeatherHome.getSelectFragment(home) != null && WeatherHome.getSelectFragment(home).mRecyclerView
                != null && HomeCardsTest.kinds(WeatherHome.getSelectFragment(home).mRecyclerView).contains(3));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // the page stands at its top: no sticky header bar over the current weather
        View header = WeatherHome.getSelectFragment(home).getView().findViewById(R.id.layout_weather_home_title_top);
        assertFalse(header.isShown() && header.getAlpha() > 0);
    }

    @Test
    public void aHomeMadeAnewWhileScrolledShowsWhatAScrollToThatOffsetShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        ActivityController<WeatherHome> started = Robolectric.buildActivity(WeatherHome.class).setup().visible();
        RecyclerView scrolled = WeatherHome.getSelectFragment(started.get()).mRecyclerView;
        waitFor(() -> HomeCardsTest.kinds(scrolled).contains(3));
        int hourly = HomeCardsTest.kinds(scrolled).indexOf(3);
        waitFor(() -> scrolled.findViewHolderForAdapterPosition(hourly) != null);
        // the user scrolls the hourly card up under the header
        scrolled.scrollBy(0, scrolled.findViewHolderForAdapterPosition(hourly).itemView.getTop());
        shadowOf(Looper.getMainLooper()).idle();
        int offset = scrolled.computeVerticalScrollOffset();

        // the home is made anew with its saved state (as when the system gives back a home it reclaimed), its list at
        // that offset
        RuntimeEnvironment.setQualifiers("+night");
        started.recreate();
        WeatherHome home = started.get();
        waitFor(() -> WeatherHome.getSelectFragment(home) != null && WeatherHome.getSelectFragment(home).mRecyclerView
                != null && WeatherHome.getSelectFragment(home).mRecyclerView.computeVerticalScrollOffset() == offset);
        View page = WeatherHome.getSelectFragment(home).getView();
        View header = page.findViewById(R.id.layout_weather_home_title_top);
        waitFor(() -> header.isShown() && header.getAlpha() > 0);
        // the sticky header names the hourly card, and the current weather is collapsed, not drawn over the cards
        assertTrue(header.isShown() && header.getAlpha() > 0);
        assertTrue(page.findViewById(R.id.header_title_layout_top_0).getAlpha() > 0);
        assertEquals(app.getString(R.string.tab_hours_weather),
                ((TextView) page.findViewById(R.id.header_title_0)).getText().toString());
        assertEquals(0.0f, page.findViewById(R.id.layout_current_weather).getAlpha(), 0.0f);
    }

    @Test
    public void thePageIndicatorMarksTheShownPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        storeCity(app, "101020100", "Shanghai", 20.0f, 1, false);
        storeCity(app, "101280101", "Guangzhou", 28.0f, 1, false);
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().visible().get();
        ViewPager2 pager = home.findViewById(R.id.home_view_pager);
        View indicator = home.findViewById(R.id.spot_bar);
        waitFor(() -> dots(indicator).size() == 3);
        assertEquals(3, dots(indicator).size());
        assertEquals(dots(indicator).toString(), 0, marked(dots(indicator)));

        // the user swipes to the next city
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.8f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE,
                    from - step * pager.getWidth() * 0.06f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP,
                from - pager.getWidth() * 0.6f, y, 0));
        waitFor(() -> pager.getCurrentItem() == 1 && dots(indicator).size() == 3 && marked(dots(indicator)) == 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(dots(indicator).toString(), 1, marked(dots(indicator)));
    }

    /** The dots as drawn, left to right: the strongest alpha of each run of drawn columns. */
    static List<Integer> dots(View indicator) {
        List<Integer> dots = new ArrayList<>();
        if (indicator.getWidth() == 0 || indicator.getHeight() == 0) {
            return dots;
        }
        Bitmap drawn = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(drawn));
        boolean inDot = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            int alpha = 0;
            for (int y = 0; y < drawn.getHeight(); y++) {
                alpha = Math.max(alpha, Color.alpha(drawn.getPixel(x, y)));
            }
            if (alpha > 8 && !inDot) {
                dots.add(alpha);
            } else if (alpha > 8) {
                dots.set(dots.size() - 1, Math.max(dots.get(dots.size() - 1), alpha));
            }
            inDot = alpha > 8;
        }
        return dots;
    }

    /** The one dot drawn plainly stronger than the others, which are drawn alike (-1 without one). */
    static int marked(List<Integer> dots) {
        for (int i = 0; i < dots.size(); i++) {
            int others = -1;
            boolean marks = dots.size() > 1;
            for (int j = 0; j < dots.size(); j++) {
                if (j != i) {
                    marks &= dots.get(i) - dots.get(j) > 32 && (others < 0 || Math.abs(others - dots.get(j)) <= 16);
                    others = dots.get(j);
                }
            }
            if (marks) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The user scrolls the card at that position up under the header; the titles of the cards laid out in its row,
     * left to right, once the header shows.
     */
    private static List<String> scrollUnderHeader(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.scrollBy(0, list.findViewHolderForAdapterPosition(position).itemView.getTop());
        shadowOf(Looper.getMainLooper()).idle();
        View page = list.getRootView();
        waitFor(() -> page.findViewById(R.id.header_title_layout_top_0).getAlpha() > 0
                || page.findViewById(R.id.header_title_layout_top_1).getAlpha() > 0);
        List<BaseCard> cards = ((MagicWeatherAdapter) list.getAdapter()).getCurrentList();
        int top = list.findViewHolderForAdapterPosition(position).itemView.getTop();
        List<String> row = new ArrayList<>();
        for (int i = position; i < cards.size() && list.findViewHolderForAdapterPosition(i) != null
                && list.findViewHolderForAdapterPosition(i).itemView.getTop() == top; i++) {
            row.add(list.getContext().getString(cards.get(i).level));
        }
        return row;
    }

    /** The sticky header's titles as shown: one, or the two halves of a row of small cards. */
    private static String header(View page) {
        if (page.findViewById(R.id.header_title_layout_top_0).getAlpha() > 0) {
            return ((TextView) page.findViewById(R.id.header_title_0)).getText().toString();
        }
        return ((TextView) page.findViewById(R.id.header_title_1)).getText() + " | "
                + ((TextView) page.findViewById(R.id.header_title_2)).getText();
    }
}
