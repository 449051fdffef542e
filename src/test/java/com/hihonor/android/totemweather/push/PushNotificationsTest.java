/*
 * Drives push messages end to end: each is posted through the push client, the started message
 * service is built by hand, and the test polls the notification shadow for the expected id before
 * checking channel, texts and the saved tap intent. setUp stores one location city whose code the
 * pushes name, then sets up push. Tests for allergy and add-card pushes first store the switch or
 * cloud config those messages depend on. The two feed tests run a local weather server, replace
 * the city with a located Shanghai, wait for a weather fetch, push, and then inspect the detail
 * page, the home page's cards or its banner. Waits mix real sleeps, which let the handler's own
 * thread post, with steps of the main looper.
 */
package com.hihonor.android.totemweather.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.ConsultationCard;
import com.hihonor.android.totemweather.HomeAlertAllergyTest;
import com.hihonor.android.totemweather.HomeAlertTest;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.RoutePageActivity;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.aidl.IWeatherDataService;
import com.hihonor.android.totemweather.aidl.WeatherDataService;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.FeedViewCardData;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.android.totemweather.push.impl.WeatherMsgService;
import com.hihonor.android.totemweather.receiver.BackgroundRefreshTest;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.fragment.FeedFragment;
import com.hihonor.android.totemweather.view.ThematicFeedView;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;
import com.hihonor.push.sdk.HonorPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * A weather server's push message becomes a notification for the location city: the app sets up push on a
 * device issued for China once the privacy statement is agreed, the push client hands the message to the app's
 * message service, and the push handler posts it on the channel of its kind. A flowers feed that the widgets
 * hold is notified the same way once it starts. A pushed feed reaches the detail page's news tab at once and the
 * home page's feed card with the next weather fetch; its notification opens the feed's link in the news tab. A
 * pushed flowers feed shows in the home page's banner with its title, text and link one under the other.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    /**
     * Code of the location city the pushes name; tap intents carry it parsed as a long, 101280601,
     * under goto_cityId.
     */
    private static final String CITY_CODE = "101280601";

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); feeds end and expire at now + DAY so they
     * stay current during the test.
     */
    private static final long DAY = 86_400_000L;

    private Application app;

    /**
     * Its shadow lists posted notifications by id, which every wait polls.
     */
    private NotificationManager notifications;

    /**
     * The property, the privacy status 2 and the notification permission are set before
     * initPushToken, so push setup starts with them in place.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("msc.config.optb", "156");
        WeatherSettings.savePrivacyStatus(2, app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        city.setCityCode(CITY_CODE);
        city.mCityNativeName = "Shenzhen";
        // Pushes carrying CITY_CODE need this stored location city; the assert stops the test
        // early if the row was not added.
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(city) > 0);
        // what the application does as it starts (reportDeviceInfo calls it again until push is set up)
        PushUtilInstance.getInstance().initPushToken(app);
        notifications = app.getSystemService(NotificationManager.class);
    }

    @Test
    public void aDailyForecastPushIsPostedOnTheForecastChannelAndOpensItsCity() throws Exception {
        // Waits for notification id 3; the tap opens the home page at the pushed city and passes
        // the message's mobileLink as the feed URL.
        Notification shown = push("{\"messageId\":7001,\"category\":3,\"showType\":\"0\",\"cityCode\":\"" + CITY_CODE
                + "\",\"mobileLink\":\"http://127.0.0.1/forecast\","
                + "\"notification\":{\"title\":\"Tomorrow\",\"content\":\"Sunny, 18 to 26\"}}", 3);

        assertEquals("weather_daily", shown.getChannelId());
        assertEquals("Tomorrow", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sunny, 18 to 26", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WeatherHome.class.getName(), tap.getComponent().getClassName());
        assertEquals(Long.parseLong(CITY_CODE), tap.getLongExtra("goto_cityId", 0));
        assertEquals("forecast", tap.getStringExtra("business"));
        assertEquals("http://127.0.0.1/forecast", tap.getStringExtra("key_feed_url"));
    }

    @Test
    public void anAllergyPushIsPostedOnlyForASwitchedOnAllergy() throws Exception {
        String pet = "{\"messageId\":%d,\"type\":4,\"category\":2,\"categoryLevel1\":1,\"categoryLevel2\":6,"
                + "\"showType\":\"0\",\"cityCode\":\"" + CITY_CODE + "\",\"card\":{\"feed\":{\"title\":\"Pet allergy\","
                + "\"content\":\"High pet allergy risk today\",\"allergyType\":\"pet\",\"allergyLevel\":\"4\"}}}";
        // the pet allergy notice is off until the user switches it on (pollen and mite are on from the start)
        HonorPushClient.getInstance().post(String.format(pet, 7002));
        // The refused message is still handed to the service, which also consumes its start intent
        // so the later push delivers its own.
        deliver();
        // With no notification expected there is nothing to poll for; a fixed half second gives
        // the handler's thread time to post if it were going to.
        Thread.sleep(500);
        assertEquals(0, shadowOf(notifications).size());

        // Switches the pet notice on; the retry uses a new messageId, 7003, and is waited for as
        // id 16.
        PreferenceStore.INSTANCE.put(true, "pet");
        Notification shown = push(String.format(pet, 7003), 16);
        assertEquals("weather_allergy", shown.getChannelId());
        assertEquals("Pet allergy", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("allergy", tap.getStringExtra("key_weather_push_type"));
        assertEquals("pet", tap.getStringExtra("key_weather_push_allergy_type"));
    }

    @Test
    public void aStartingFlowersFeedOfTheWidgetsIsNotifiedOnce() throws Exception {
        // the widgets' time tick hands each starting flowers feed to the weather data service
        IWeatherDataService service = IWeatherDataService.Stub.asInterface(
                Robolectric.setupService(WeatherDataService.class).onBind(new Intent()));
        // Fields are set like the flowers message of the banner test (category 2, levels 1 and 2),
        // with the notification title and content set directly.
        Feed flowers = new Feed();
        flowers.messageId = 7004L;
        flowers.category = 2;
        flowers.categoryLevel1 = 1;
        flowers.categoryLevel2 = 2;
        flowers.showType = "0";
        flowers.cityCode = CITY_CODE;
        flowers.notifyTitle = "Cherry blossoms";
        flowers.notifyContent = "In full bloom this week";

        service.onFeedStarted(flowers);
        // The started feed is posted as notification id 6 on the info channel, its tap marked with
        // business flowers.
        Notification shown = waitFor(6);
        assertEquals("weather_info", shown.getChannelId());
        assertEquals("Cherry blossoms", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("flowers", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("business"));

        // After the first notice is cleared, starting the same feed again posts nothing within 300
        // ms, so a feed is notified once rather than once per start.
        notifications.cancelAll();
        service.onFeedStarted(flowers);
        Thread.sleep(300);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void anAddCardPushOffersAConfiguredCardAndItsButtonClearsTheNotice() throws Exception {
        // the cloud config lists the card the push may offer
        ConfigCache.saveConfigData("ADD_CARD_POP_UP", new Gson().fromJson("{\"configCategory\":\"ADD_CARD_POP_UP\","
                + "\"enabled\":true,\"version\":\"1\",\"configValue\":{\"configList\":[{\"relatedCard\":"
                + "\"desk_weather_2x2\",\"titleText\":\"Weather card\",\"isAdded\":false}]}}", ConfigItemBean.class));
        // The push names the card listed in the saved config, whose isAdded is false; post returns
        // true once the client accepts the message.
        assertTrue(HonorPushClient.getInstance().post("{\"messageId\":7005,\"type\":0,\"showType\":\"0\",\"category\":4,"
                + "\"categoryLevel1\":0,\"operMsg\":{\"relatedCard\":\"desk_weather_2x2\",\"title\":\"Add the card\","
                + "\"subTitle\":\"Weather at a glance\",\"buttonText\":\"Add\"}}"));
        deliver();
        // The notification id is not known in advance, so this polls for any notification, up to
        // 360 × 50 ms = 18 s.
        for (int i = 0; i < 360 && shadowOf(notifications).size() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("warning_weather", shown.getChannelId());
        assertEquals("Add the card", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(RoutePageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("action", 0));

        // the custom view's button opens the route page, which clears the notice
        int shownId = notifications.getActiveNotifications()[0].getId();
        // The lookup passes the shown notification's id as request code with FLAG_NO_CREATE, so it
        // only finds a pending intent already made with that code for the route page; if none
        // exists getActivity returns null and the shadow call fails.
        Intent button = shadowOf(PendingIntent.getActivity(app, shownId, new Intent(app, RoutePageActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE)).getSavedIntent();
        // Starting the route page with the button's own intent is what clears the notice; the loop
        // then waits up to 18 s for the list to empty.
        Robolectric.buildActivity(RoutePageActivity.class, button).setup();
        for (int i = 0; i < 360 && shadowOf(notifications).size() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aTravelPushOpensTheLocationCity() throws Exception {
        // travel notices are only for simplified-Chinese users whose system lets the app show the weather itself
        Settings.Secure.putInt(app.getContentResolver(), "navi_to_self", 2);
        // The default locale is JVM-wide, so it is restored in finally and cannot leak into later
        // tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
        try {
            // Waits for id 10; the message carries no cityCode, yet the tap still opens the stored
            // location city.
            Notification shown = push("{\"messageId\":7006,\"type\":0,\"showType\":\"0\",\"category\":4,"
                    + "\"categoryLevel1\":1,\"operMsg\":{\"title\":\"Trip tomorrow\",\"subTitle\":\"Take an umbrella\"}}",
                    10);
            assertEquals("weather_info", shown.getChannelId());
            assertEquals("Trip tomorrow", shown.extras.getString(Notification.EXTRA_TITLE));
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals("travel", tap.getStringExtra("key_weather_push_type"));
            assertEquals(Long.parseLong(CITY_CODE), tap.getLongExtra("goto_cityId", 0));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void aPushedFeedShowsInTheNewsTabAtOnceAndOnTheHomePageAfterTheNextFetch() throws Exception {
        // A local weather server process; the finally block destroys it and waits for its exit so
        // no server outlives the test.
        Process server = LocalWeatherServer.start();
        try {
            // Replaces setUp's city with a located Shanghai, code 1002, the city the pushed feed
            // names.
            WeatherHome home = openLocatedShanghai();
            CityInfo city = CityDataFacade.getInstance(app).getLocationCityInfo();
            WeatherDataManager store = WeatherDataManager.getInstance(app);
            // Passing 0 accepts the first fetch; its update time is kept so the second fetch can
            // be told apart from it.
            long fetched = locateAndFetch(store, city, 0L);

            long now = System.currentTimeMillis();
            // Waits for notification id 4; the feed begins now and ends and expires a DAY later,
            // so it is still current when the pages read it.
            push("{\"messageId\":7007,\"category\":2,\"categoryLevel1\":0,\"showType\":\"0,1\",\"cityCode\":\"1002\","
                    + "\"expiredTime\":\"" + (now + DAY) + "\",\"mobileLink\":\"http://127.0.0.1/rain\","
                    + "\"originalUrl\":\"http://127.0.0.1/rain-full\",\"card\":{\"feed\":{\"title\":\"Rain tonight\","
                    + "\"content\":\"Take an umbrella\",\"beginTime\":" + now + ",\"endTime\":" + (now + DAY) + "}}}", 4);
            // Ten idle steps give the main looper one second of time after the notification.
            idle(10);
            // the detail page opened now has the feed's news tab
            Bundle param = new Bundle();
            // The detail page is opened on the news tab of the located city.
            param.putString("tabTag", "news");
            param.putLong("cityId", city.getCityId());
            SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class,
                    new Intent(app, SecondPageActivity.class).putExtra("SECOND_PAGE_PARAM", param)).setup().get();
            idle(30);
            // The news tab is found by its news_url argument, which holds the message's
            // originalUrl rather than its mobileLink.
            assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(tab -> tab instanceof FeedFragment
                    && "http://127.0.0.1/rain-full".equals(tab.getArguments().getString("news_url"))));

            // the user pulls the home page down: the weather is fetched again and the feed card shows the feed
            HomeCityWeatherTest.pullDown(home);
            // Waits for a fetch newer than the first, since the home page's feed card shows the
            // feed only after it.
            locateAndFetch(store, city, fetched);
            idle(20);
            // orElseThrow fails the test if the home page has no feed card; the assert message
            // prints the visible cards when the feed is missing.
            ConsultationCard feeds = (ConsultationCard) homeCards(home.getWindow().getDecorView()).stream()
                    .filter(card -> card instanceof ConsultationCard).findFirst().orElseThrow();
            assertTrue(feeds.getVisibleCards().toString(), feeds.getVisibleCards().stream().anyMatch(card ->
                    "commonFeed".equals(((FeedViewCardData) card).getCardType())
                    && "Rain tonight".equals(((FeedViewCardData) card).getFeed().title)));

            // a tap on its notification, with the agreement the start stored, opens the feed's link in the news tab
            WeatherSettings.savePrivacyStatus(2, app);
            // Clears the queue of started activities so the next one read is the one the tapped
            // notification starts.
            shadowOf(app).clearNextStartedActivities();
            // The home page is built from notification 4's saved tap intent, as a tap would start
            // it.
            Robolectric.buildActivity(WeatherHome.class,
                    shadowOf(shadowOf(notifications).getNotification(4).contentIntent).getSavedIntent()).setup();
            idle(10);
            Bundle opened = shadowOf(app).getNextStartedActivity().getBundleExtra("SECOND_PAGE_PARAM");
            assertEquals("news", opened.getString("tabTag"));
            // The news tab opened from the tap gets the originalUrl as feed_url.
            assertEquals("http://127.0.0.1/rain-full", opened.getString("feed_url"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /**
     * Runs in Robolectric's native graphics mode, so the views get real measured sizes for the
     * one-under-the-other position check.
     */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPushedFlowersFeedShowsInTheHomeBannerWithItsTitleTextAndLinkOneUnderTheOther() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            WeatherHome home = openLocatedShanghai();
            CityInfo city = CityDataFacade.getInstance(app).getLocationCityInfo();
            WeatherDataManager store = WeatherDataManager.getInstance(app);
            long fetched = locateAndFetch(store, city, 0L);

            // a flowers feed for the home page, then the user pulls the page down
            long now = System.currentTimeMillis();
            // Posted and delivered without waiting for a notification; this test checks only the
            // banner.
            assertTrue(HonorPushClient.getInstance().post("{\"messageId\":7008,\"category\":2,\"categoryLevel1\":1,"
                    + "\"categoryLevel2\":2,\"showType\":\"1\",\"cityCode\":\"1002\",\"expiredTime\":\"" + (now + DAY)
                    + "\",\"mobileLink\":\"http://127.0.0.1/flowers\",\"card\":{\"feed\":{\"title\":\"Rape flowers\","
                    + "\"content\":\"In full bloom in the suburbs this weekend\",\"beginTime\":" + now
                    + ",\"endTime\":" + (now + DAY) + "}}}"));
            deliver();
            idle(10);
            HomeCityWeatherTest.pullDown(home);
            locateAndFetch(store, city, fetched);

            // the banner turns on its own to the flowers page
            RecyclerView list = homeList(home.getWindow().getDecorView());
            View banner = null;
            ThematicFeedView flowers = null;
            // Up to 30 rounds: each idles a second, scrolls the banner to a quarter of the list
            // height from the top, and looks again, until the flowers page is found at a left of
            // 0, taken as the banner having turned to it. Math.max keeps a negative banner
            // position at 0.
            for (int i = 0; i < 30 && (flowers == null || flowers.getLeft() != 0); i++) {
                idle(10);
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(
                        Math.max(HomeAlertTest.bannerPosition(list), 0), list.getHeight() / 4);
                idle(1);
                // The banner view is looked up again each round, since the list may rebind it
                // after scrolling.
                banner = list.findViewById(R.id.home_banner);
                flowers = banner == null ? null : HomeAlertTest.find(banner, ThematicFeedView.class);
            }
            assertNotNull("no flowers page in the banner", flowers);
            TextView title = flowers.findViewById(R.id.thematic_feed_info_title_tv);
            TextView text = flowers.findViewById(R.id.thematic_feed_info_content_text);
            TextView link = flowers.findViewById(R.id.thematic_feed_info_click_text);
            assertEquals("Rape flowers", title.getText().toString());
            assertEquals("In full bloom in the suburbs this weekend", text.getText().toString());
            // The link text comes from the app's string resource, so the check follows the
            // zh-Hans-CN resources the config selects.
            assertEquals(app.getString(R.string.thematic_click_enjoy_flowers), link.getText().toString());
            HomeAlertAllergyTest.assertOneUnderTheOther(banner, title, text, link);
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** The home page of the server's Shanghai, located, on a device without the weather of an earlier test. */
    private WeatherHome openLocatedShanghai() {
        // process singletons that keep an earlier test's application
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        // Nulling each static instance lets the next getInstance build it afresh around the
        // current application.
        ReflectionHelpers.setStaticField(WeatherDataManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        ReflectionHelpers.setStaticField(HwLocationManager.class, "sInstance", null);
        // located in the server's Shanghai, its weather on the home page
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The app is pointed at the local server and its API list requested before the home page
        // is built in the last step.
        LocalWeatherServer.goOnline(app);
        ApiInfoCache.requestApiFromCloud(app);
        // Removes setUp's Shenzhen so Shanghai, code 1002, is the one location city.
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        CityInfo shanghai = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        shanghai.setCityCode("1002");
        shanghai.mCityNativeName = "Shanghai";
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(shanghai) > 0);
        // setup drives the activity through create, start and resume and returns it.
        return Robolectric.buildActivity(WeatherHome.class).setup().get();
    }

    /** The located fix in Shanghai for the home page's location request, then the fetch it starts. */
    private long locateAndFetch(WeatherDataManager store, CityInfo city, long before) throws InterruptedException {
        // A second passes before a GPS fix at 31.230, 121.474 is delivered through the shadow of
        // the app's location manager.
        Thread.sleep(1000);
        shadowOf(HwLocationManager.getInstance().getLocationManager()).simulateLocation(
                BackgroundRefreshTest.fixAt(LocationManager.GPS_PROVIDER, 31.230, 121.474));
        // Each idle step is 100 ms of looper time plus a 50 ms sleep, so this waits up to 600
        // steps, a minute of looper time and 30 s real, for an update time newer than before.
        for (int i = 0; i < 600 && store.queryWeatherInfo(city).mUpdateTime <= before; i++) {
            idle(1);
        }
        // The returned time becomes the baseline for the next call.
        long fetched = store.queryWeatherInfo(city).mUpdateTime;
        assertTrue(fetched > before);
        return fetched;
    }

    /** The cards of the home page's shown city. */
    private static List<BaseCard> homeCards(View view) {
        RecyclerView list = homeList(view);
        // An empty list stands in when no card list is found.
        return list == null ? List.of() : ((MagicWeatherAdapter) list.getAdapter()).getCurrentList();
    }

    /** The card list of the home page's shown city, or null. */
    private static RecyclerView homeList(View view) {
        // Depth-first: a RecyclerView counts only with the home card adapter; otherwise each child
        // is searched in order and the first match wins.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MagicWeatherAdapter) {
            return (RecyclerView) view;
        }
        // The instanceof check in the condition makes a plain view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = homeList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static void idle(int steps) throws InterruptedException {
        // Each step advances the main looper 100 ms of fake time, then sleeps 50 ms of real time
        // so the handler's own thread can run; idle(10) is one second of looper time.
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Posts a message through the push client and waits for the notification of the given id. */
    private Notification push(String message, int id) throws InterruptedException {
        // A post returning false fails here, before deliver looks for the started service.
        assertTrue(HonorPushClient.getInstance().post(message));
        deliver();
        return waitFor(id);
    }

    private Notification waitFor(int id) throws InterruptedException {
        // Polls the shadow for the given id up to 360 × 50 ms, 18 s of real time; the real sleeps
        // let the handler's thread post.
        for (int i = 0; i < 360 && shadowOf(notifications).getNotification(id) == null; i++) {
            Thread.sleep(50);
        }
        Notification shown = shadowOf(notifications).getNotification(id);
        assertNotNull(shown);
        return shown;
    }

    /** The push client starts the message service; the handler then works on its own thread. */
    private void deliver() {
        // Takes the oldest service intent the app started; a null means the push client started no
        // service for the message.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // Builds the message service with that intent and runs its create and start command with
        // flags 0 and start id 1.
        Robolectric.buildService(WeatherMsgService.class, started).create().startCommand(0, 1);
    }
}
