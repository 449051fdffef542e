/*
 * Stores a card for widget 7 that points at city 42, broadcasts the launcher's move of widget 7 to
 * 21, and checks that the city id and code now sit under 21 and that nothing is left under 7.
 */
package com.hihonor.android.totemweather.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.entity.CardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher gives the app's placed weather cards new widget ids (after a restore or a layout move) by broadcast;
 * the device state listener moves each stored card's city to its new id.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetIdAllocationTest {
    private static final String PERMISSION = "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";

    @Test
    public void aReallocatedWidgetKeepsItsCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        // A fresh listener on this test's application, so the broadcast reaches a receiver
        // registered here.
        BackgroundRefreshTest.freshListeners(app);
        CardInfo card = new CardInfo();
        card.setWidgetId(7);
        card.setCityId(42);
        card.setCityCode("1004");
        assertTrue(WeatherDataManager.getInstance(app).addCardInfo(card) > 0);

        // widgetList is a JSON array of moves, each with itemType, oldWidgetId and newWidgetId;
        // this one moves a single item from 7 to 21.
        app.sendBroadcast(new Intent("com.hihonor.android.launcher.action.ALLOCATE_WIDGET_ID")
                .putExtra("widgetList", "[{\"itemType\":1,\"oldWidgetId\":7,\"newWidgetId\":21}]"), PERMISSION);
        ShadowLooper.idleMainLooper();
        // Polls every 50 ms, up to about 15 seconds, until the card under id 21 appears; the extra
        // 200 ms afterwards lets the rest of the move, such as dropping id 7, finish before the
        // asserts.
        for (int i = 0; i < 300 && CityManager.queryCardInfoById(app, 21) == null; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);

        CardInfo moved = CityManager.queryCardInfoById(app, 21);
        assertEquals(42, moved.getCityId());
        assertEquals("1004", moved.getCityCode());
        assertNull(CityManager.queryCardInfoById(app, 7));
    }
}
