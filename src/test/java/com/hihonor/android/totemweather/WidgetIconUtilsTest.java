/*
 * Asks WidgetIconUtils for the picture of every code from -1 through 1010 and requires that none
 * maps to img_partlycloudy_day1. It then pins four codes to specific day or night pictures.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The weather picture a widget shows for the weather code of a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetIconUtilsTest {

    @Test
    public void everyCodeHasAPictureAndNightCodesShowNight() {
        // This loop checks 1012 codes, and the failure message names the one that mapped to the
        // excluded picture.
        for (int code = -1; code <= 1010; code++) {
            assertNotEquals("code " + code, R.drawable.img_partlycloudy_day1, WidgetIconUtils.getIconResId(code));
        }
        assertEquals(R.drawable.img_sunny_night_100, WidgetIconUtils.getIconResId(33));
        assertEquals(R.drawable.img_thunderstorm_day, WidgetIconUtils.getIconResId(15));
        assertEquals(R.drawable.img_thunderstorm_night, WidgetIconUtils.getIconResId(42));
        assertEquals(R.drawable.img_partlycloudy_day_100, WidgetIconUtils.getIconResId(500));
    }
}
