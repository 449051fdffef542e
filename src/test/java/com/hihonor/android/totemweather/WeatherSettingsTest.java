/*
 * Sets WeatherSettings' temperature unit to -1 and checks that isFahrenheit then reports false, as
 * it should before any unit is loaded.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {

    @Test
    public void isFahrenheitIsFalseBeforeTheUnitIsLoaded() {
        WeatherSettings.setTempUnit(-1);
        assertFalse(WeatherSettings.isFahrenheit());
    }
}
