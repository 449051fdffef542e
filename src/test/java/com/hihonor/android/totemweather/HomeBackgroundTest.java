/*
 * Each test first clears the stored cities, the process singletons and the background engine's
 * state in freshHome. It then stores one or two cities, builds the home activity and polls what
 * the renderer received or what the page's views hold. The renderer is obtained with
 * Shadow.extract from MAGEEngineApi's instance and read with received(key), which the tests wait
 * on until it is non-null. freshHome has to run before the activity is built, because the engine,
 * its ready flag and the cloud effect live in process-wide objects an earlier test may have left
 * set.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.MAGESurfaceView;
import com.dorbebex.mage.RendererlessMageEngine;
import com.hihonor.android.totemweather.background.surface.SurfaceBackgroundView;
import com.hihonor.android.totemweather.background.surface.SurfaceManager;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home page's background (background_type 3): the weather engine's surface under the city's still image, with
 * the host's renderer stand-in (RendererlessMageEngine) in place of the engine's native library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBackgroundTest {

    private Application app;

    @Before
    public void freshHome() {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Removes every stored city, so each test sees only the cities it stores itself.
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        // the process's engine and cloud effect are built by the first page that needs them: a fresh one for this test
        ReflectionHelpers.setField(SurfaceManager.getInstance(), "engine", null);
        ReflectionHelpers.setField(SurfaceManager.getInstance(), "isEngineReady", false);
        // With the effects instance cleared, cloudTextureLoaded sees only the effect this test's
        // page creates.
        TempAnimationUtil.setInstance(null);
        // agreed to the privacy statement, first run over
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
    }

    @Test
    public void homePageRunsTheWeatherEngineWithTheCitysWeather() throws Exception {
        // Wuhan is stored with weather type 18, which the assertions below expect the renderer to
        // receive as rainy or rainy-night.
        HomeCityWeatherTest.storeCity(app, "101200101", "Wuhan", 20.0f, 18, true);
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();

        SurfaceBackgroundView background = home.findViewById(R.id.surface_view_background);
        // The engine's MAGESurfaceView is expected as the background view's last child, placed
        // after any children added earlier.
        assertTrue(background.getChildAt(background.getChildCount() - 1) instanceof MAGESurfaceView);
        RendererlessMageEngine renderer = Shadow.extract(MAGEEngineApi.getInstance());
        HomeCityWeatherTest.waitFor(() -> renderer.received("weather") != null);
        // freshHome set isEngineReady to false, so true here shows that this page readied the
        // engine.
        assertTrue(SurfaceManager.getInstance().isEngineReady());
        // The optional -night suffix lets the check pass at either time of day on the host clock.
        assertTrue(renderer.received("weather"), renderer.received("weather").matches("rainy(-night)?"));
        assertEquals("0", renderer.received("device-state"));
        // the engine draws no frame here, so the city's still image stays over its surface
        View back = home.findViewById(R.id.media_back_view);
        // The still image is drawn into an ARGB bitmap, and its centre pixel must be fully opaque
        // (alpha 0xFF = 255).
        Bitmap picture = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        back.draw(new Canvas(picture));
        assertEquals(0xFF, Color.alpha(picture.getPixel(back.getWidth() / 2, back.getHeight() / 2)));
    }

    @Test
    public void swipeToAnotherCityChangesTheBackgroundToItsWeather() throws Exception {
        HomeCityWeatherTest.storeCity(app, "101200101", "Wuhan", 20.0f, 18, true);
        HomeCityWeatherTest.storeCity(app, "101050101", "Harbin", -10.0f, 23, false);
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        RendererlessMageEngine renderer = Shadow.extract(MAGEEngineApi.getInstance());
        HomeCityWeatherTest.waitFor(() -> renderer.received("weather") != null);
        SurfaceBackgroundView background = home.findViewById(R.id.surface_view_background);
        // The background starts on Wuhan's type 18 before any swipe.
        assertEquals(18, background.getWeatherType());

        ViewPager2 pager = home.findViewById(R.id.home_view_pager);
        // Page 1 is expected to be Harbin, stored with type 23. Passing false skips the smooth
        // scroll, so the page changes at once.
        pager.setCurrentItem(1, false);
        HomeCityWeatherTest.waitFor(() -> background.getWeatherType() == 23);
        assertEquals(23, background.getWeatherType());
        // The renderer is polled on its own, because the view's getWeatherType alone does not show
        // that the engine received snow.
        HomeCityWeatherTest.waitFor(() -> renderer.received("weather").startsWith("snow"));
        assertTrue(renderer.received("weather"), renderer.received("weather").matches("snow(-night)?"));
    }

    @Test
    public void cloudTextureLoadsOnARainyHomePage() throws Exception {
        HomeCityWeatherTest.storeCity(app, "101200101", "Wuhan", 20.0f, 18, true);
        // Only setup is needed here; the texture load is checked through TempAnimationUtil rather
        // than through the activity.
        Robolectric.buildActivity(WeatherHome.class).setup();
        HomeCityWeatherTest.waitFor(HomeBackgroundTest::cloudTextureLoaded);
        assertTrue(cloudTextureLoaded());
    }

    /** Whether the home page's cloud effect (CloudBlend) has its texture in its shader. */
    private static boolean cloudTextureLoaded() {
        TempAnimationUtil effects = TempAnimationUtil.getInstance();
        // Reads the private field mCloudBlend and its private flag _loadCloudBgDone by reflection.
        // It returns false while the effects instance has not been built.
        return effects != null
                && ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(effects, "mCloudBlend"), "_loadCloudBgDone");
    }
}
