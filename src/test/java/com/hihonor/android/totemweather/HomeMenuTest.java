/*
 * Drives the home page's popup menu under Robolectric. Each test starts from a fresh home built
 * over one stored city, opens the menu, calls the chosen item's click listener directly and, for
 * list dialogs, clicks an item of the latest AlertDialog. Results are then read from stored
 * settings, the next started activity, the latest toast, or view text in the selected city page
 * after the main looper has run. The static data observer and the cached temperature unit are
 * reset before each home is built, because both outlive a single test in the process. The two
 * public static drawnContrast helpers render a window to a bitmap and compute a WCAG contrast
 * ratio for a line of text.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.receiver.BackgroundRefreshTest;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragmentPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page's menu (menu button, top right): the update interval chosen in its dialog is stored, the temperature
 * unit chosen in its dialog shows in the daily card, its settings items open their pages, and feedback opens for a
 * located city at most once in ten minutes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenuTest {
    private Application app;
    /**
     * Some tests replace this home after changing stored data; clickMenuItem and textOf always act
     * on the current value.
     */
    private WeatherHome home;

    @Before
    public void openHome() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the observer keeps the pages of earlier tests and its receiver registered with their application
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        // the unit cache is loaded once per process; the listener registers the unit receiver with its application
        ReflectionHelpers.setStaticField(WeatherSettings.class, "tempUnit", -1);
        // Called after the unit reset, so the listeners it sets up belong to this test's
        // application.
        BackgroundRefreshTest.freshListeners(app);
        // Both values are stored before the activity is built, so the home sees them from its
        // first start.
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        // The final true makes Beijing the stored home city, so its page is the one named in the
        // title below.
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        TextView title = home.findViewById(R.id.tv_title_view);
        // setup() returns before the page's data has loaded; waiting for the title makes every
        // test begin on a loaded Beijing page.
        HomeCityWeatherTest.waitFor(() -> "Beijing".contentEquals(title.getText()));
    }

    @Test
    public void updateIntervalChosenFromTheMenuIsStoredWithAutoUpdateOn() {
        // Auto update is switched off first, so the assertion below shows that choosing an
        // interval switches it back on.
        WeatherSettings.setAutoUpdate(app, false);
        // update_interval_values: 1, 2, 4, 6, 12 hours
        chooseInDialog(R.id.update_interval_view, 2);
        // Index 2 of those values is 4, so the stored interval reads 4.
        assertEquals(4, WeatherSettings.getUpdateIntervalTime(app));
        assertTrue(WeatherSettings.isAutoUpdate(app));
    }

    @Test
    public void settingsItemsOpenTheSettingsAndWidgetSettingsPages() {
        // nextPage consumes the started intents, so each assertion sees the first non-home page
        // started since the previous call.
        clickMenuItem(R.id.setting_title_view);
        assertEquals(WeatherSettingActivity.class.getName(), nextPage());
        clickMenuItem(R.id.widget_weather_setting_title_view);
        assertEquals(WidgetSettingActivity.class.getName(), nextPage());
    }

    @Test
    public void feedbackIsOfferedWithALocatedCityAndWaitsTenMinutesAfterTheLastOne() {
        // The popup is opened by hand here because clickMenuItem asserts that the item is visible,
        // and before a location city exists the feedback item is hidden.
        home.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.user_feedback_title_view).isVisible());

        // A location city is stored, fine location is granted and location is switched on, then a
        // new home is built so that its menu reflects them.
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.setCityCode("101280601");
        located.mCityName = "Shenzhen";
        assertTrue(CityManager.getInstance().addCityInfo(app, located) > 0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        // offline, feedback says the network is unavailable, readably, and the prompt's Cancel closes it
        clickMenuItem(R.id.user_feedback_title_view);
        // Still offline at this point, so the click gives a dialog rather than a page. Its message
        // must match the string and reach a drawn contrast of at least 4.5, the WCAG AA level for
        // normal text.
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView words = offline.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.network_unusable_hint), words.getText().toString());
        assertTrue(drawnContrast(offline.getWindow().getDecorView(), words) >= 4.5);
        // After Cancel the app goes online, so the same item then starts FeedbackActivity.
        PrivacyChoicesTest.tapLatestDialogButton(android.R.string.cancel);
        LocalWeatherServer.goOnline(app);
        clickMenuItem(R.id.user_feedback_title_view);
        assertEquals(FeedbackActivity.class.getName(), nextPage());

        // a feedback sent a minute ago
        app.getSharedPreferences("com.hihonor.android.totemweather_preferences2", 0).edit()
                .putLong("last_feed_back_time", System.currentTimeMillis() - 60_000).commit();
        // The last feedback is stored as 60 000 ms (one minute) ago; ten minutes less one leaves
        // 9, so no page starts and the toast names 9 minutes.
        clickMenuItem(R.id.user_feedback_title_view);
        assertNull(nextPage());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("9 minutes"));
    }

    @Test
    public void temperatureUnitChosenFromTheMenuShowsInTheDailyCard() throws Exception {
        // the days' highs stored in Fahrenheit, as the parsers store them: 77 F is 25 C
        CityInfo city = WeatherHome.getSelectFragment(home).getCityInfo();
        // The stored weather is edited and written back under the city's weather id, and a new
        // home is built so it loads the edited highs.
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        for (int i = 0; i < weather.mDayForecastInfos.size(); i++) {
            // Every day's daytime high is set to 77, so the card shows a known value whichever day
            // it displays.
            weather.mDayForecastInfos.valueAt(i).mDayTimeInfo.mHighTemperature = 77.0f;
        }
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);
        home = Robolectric.buildActivity(WeatherHome.class).setup().get();

        // switch_temperature_unit: Celsius, Fahrenheit
        chooseInDialog(R.id.switch_temperature_unit_view, 0);
        // Choice 0 is Celsius: (77 − 32) × 5 / 9 = 25, shown as 25°.
        HomeCityWeatherTest.waitFor(() -> "25°".equals(textOf(R.id.tv_day_weather_temp)));
        assertEquals("25°", textOf(R.id.tv_day_weather_temp));
        // Choice 1 returns to Fahrenheit, which shows the stored 77 unchanged and stores unit 1.
        chooseInDialog(R.id.switch_temperature_unit_view, 1);
        HomeCityWeatherTest.waitFor(() -> "77°".equals(textOf(R.id.tv_day_weather_temp)));
        assertEquals("77°", textOf(R.id.tv_day_weather_temp));
        assertEquals(1, WeatherSettings.getTempUnitFromSharedPrefs(app));
    }

    @Test
    public void temperatureUnitChosenFromTheMenuReachesTheOtherCitysPage() throws Exception {
        // Shanghai's page, next to Beijing's, is there before the switch: 50 F is 10 C
        HomeCityWeatherTest.storeCity(app, "101020100", "Shanghai", 50.0f, 1, false);
        home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        ViewPager2 pager = home.findViewById(R.id.home_view_pager);
        // Waiting for the 50 makes sure page 1 exists, and is showing the stored value, before the
        // unit changes.
        HomeCityWeatherTest.waitFor(() -> "50".equals(temperatureOnPage(pager, 1)));
        assertEquals("50", temperatureOnPage(pager, 1));

        // Celsius is chosen while Beijing's page is current, and page 1 is shown only afterwards:
        // (50 − 32) × 5 / 9 = 10.
        chooseInDialog(R.id.switch_temperature_unit_view, 0);
        pager.setCurrentItem(1, false);
        HomeCityWeatherTest.waitFor(() -> "10".equals(temperatureOnPage(pager, 1)));
        assertEquals("10", temperatureOnPage(pager, 1));
    }

    /**
     * Returns null until the adapter has a fragment at the position and that fragment has its
     * temperature view, which lets waitFor keep polling. The Unicode bidirectional control
     * characters are stripped so the text compares equal to plain digits.
     */
    private static String temperatureOnPage(ViewPager2 pager, int position) {
        MagicWeatherFragment page = (MagicWeatherFragment) ((MagicWeatherFragmentPagerAdapter) pager.getAdapter())
                .findFragmentAt(position);
        TextView temperature = page == null ? null : (TextView) page.getTemperatureView();
        return temperature == null ? null
                : temperature.getText().toString().replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "");
    }

    @Test
    public void unitDialogChoicesStandOutFromTheDialog() {
        clickMenuItem(R.id.switch_temperature_unit_view);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The main looper is idled so the dialog's list has its rows before child 0 is read.
        ShadowLooper.idleMainLooper();
        TextView celsius = (TextView) dialog.getListView().getChildAt(0);
        assertTrue(celsius.getText().toString(), celsius.getText().toString().startsWith("Celsius"));
        double contrast = drawnContrast(dialog.getWindow().getDecorView(), celsius);
        assertTrue(celsius.getText() + " at " + contrast, contrast >= 4.5);
    }

    /**
     * The contrast ratio (WCAG) of a text as drawn in its window: the colour shown most where its line lies (what is
     * behind it) against the colour there that differs from it most (the text's own).
     */
    public static double drawnContrast(View root, TextView text) {
        Layout layout = text.getLayout();
        return drawnContrast(root, text, layout.getLineLeft(0), layout.getLineWidth(0), 0,
                text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
    }

    /** The same for the characters from start to end of a text, on start's line (a link in a paragraph). */
    public static double drawnContrast(View root, TextView text, int start, int end) {
        Layout layout = text.getLayout();
        // Only start's line is measured. An end beyond the line's visible end is clamped to the
        // line's right edge, so a span that wraps is measured on its first line only.
        int line = layout.getLineForOffset(start);
        float left = layout.getPrimaryHorizontal(start);
        float right = end < layout.getLineVisibleEnd(line) ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
        return drawnContrast(root, text, left, right - left, layout.getLineTop(line), layout.getLineBottom(line));
    }

    private static double drawnContrast(View root, TextView text, float lineLeft, float width, int lineTop, int lineBottom) {
        // The whole root is drawn, so each pixel holds what really shows, including whatever lies
        // behind the text.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // Window x of the line: the view's window position, plus its left padding, plus the
        // layout's left edge for the line.
        int left = at[0] + text.getTotalPaddingLeft() + Math.round(lineLeft);
        // a label scrolled partly out of the window is measured where it shows
        int right = Math.min(left + (int) Math.ceil(width), picture.getWidth());
        left = Math.max(left, 0);
        // Top and bottom are offset the same way, from the view's window y plus its top padding.
        int top = at[1] + text.getTotalPaddingTop() + lineTop;
        int bottom = at[1] + text.getTotalPaddingTop() + lineBottom;
        // Counts each colour in the rectangle; the most frequent one is taken as the background.
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                counts.merge(picture.getPixel(x, y), 1, Integer::sum);
            }
        }
        // If the rectangle is empty, for example zero height or left ≥ right after clamping,
        // counts is empty and Collections.max throws NoSuchElementException.
        int behind = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        // Starts at 1, the ratio of a colour with itself, so a one-colour area returns 1. White
        // against black gives (1 + 0.05) / (0 + 0.05) = 21, the highest possible.
        double most = 1;
        for (int shown : counts.keySet()) {
            double lighter = Math.max(Color.luminance(shown), Color.luminance(behind));
            double darker = Math.min(Color.luminance(shown), Color.luminance(behind));
            most = Math.max(most, (lighter + 0.05) / (darker + 0.05));
        }
        return most;
    }

    private String textOf(int id) {
        // the daily card lies below the current weather: the list is scrolled to it
        RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
        List<BaseCard> cards = ((MagicWeatherAdapter) list.getAdapter()).getCurrentList();
        for (int i = 0; i < cards.size(); i++) {
            // Each card of kind 4 scrolls the list again, so if there are several, the last one's
            // position wins.
            if (cards.get(i).kind == 4) {
                list.scrollToPosition(i);
            }
        }
        TextView view = WeatherHome.getSelectFragment(home).getView().findViewById(id);
        // The view is looked up in the selected page after the scroll; the result is null while
        // the card is not yet bound.
        return view == null ? null : view.getText().toString().replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "");
    }

    /**
     * Opens the popup, asserts the item is visible, then calls the menu's listener directly and
     * asserts it returned true. The final idle runs the dialog or activity start that the item
     * posts.
     */
    private void clickMenuItem(int itemId) {
        home.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(itemId).isVisible());
        assertTrue(shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Dialog choices are list indexes; the dialog must close once an item is clicked, and the
     * assertion fails if it stays open.
     */
    private void chooseInDialog(int itemId, int choice) {
        clickMenuItem(itemId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(dialog).clickOnItem(choice);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * Consumes started intents until it finds one whose component is not WeatherHome, and returns
     * null when none remain. Intents it skips are gone for later calls.
     */
    private String nextPage() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && !intent.getComponent().getClassName().equals(WeatherHome.class.getName())) {
                return intent.getComponent().getClassName();
            }
        }
        return null;
    }
}
