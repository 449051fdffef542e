package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dorbebex.mage.weather.MageWeatherEngine;
import com.dorbebex.mage.weather.view.RainEffectView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Rain on the home page's cards (a city with rain): the shared rain effect renders its shader into an offscreen
 * hardware buffer on each animator tick and hands the frame to each card's frost view; it used to take the JVM down
 * under native graphics as soon as the effect was built.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardRainEffectTest {

    @Test
    public void rainOnTheCardsRunsAndStopsWithoutAFrameFromAGpuLessHost() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout card = new FrameLayout(page);
        RainEffectView frost = new RainEffectView(page);
        frost.setId(R.id.frost_card_img);
        card.addView(frost, new FrameLayout.LayoutParams(400, 300));
        page.setContentView(card);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, frost.getHeight());

        CardAnimationController controller = new CardAnimationController(page, null, null);
        List<View> cards = new ArrayList<>(List.of(card));
        controller.setRainAnimationView(new ArrayList<>(cards), MageWeatherEngine.WeatherType.RAINY, false, false,
                0x80FFFFFF);
        for (int tick = 0; tick < 20; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        // The host has no GPU: each render fails, so the frost view keeps drawing nothing.
        assertEquals(0, drawn(frost).getPixel(200, 150));

        controller.stopRainAnimation();
        shadowOf(Looper.getMainLooper()).idle();
        // A later rainy city builds a new effect on the same cards.
        controller.setRainAnimationView(new ArrayList<>(cards), MageWeatherEngine.WeatherType.HEAVYRAIN, true, true,
                0x80000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.stopRainAnimation();
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
