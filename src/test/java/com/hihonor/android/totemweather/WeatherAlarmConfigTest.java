package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.hihonor.android.totemweather.entity.alarm.WeatherAlarmConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The alarm rules the app loads from its assets at start: every parser drops a vendor's alert that they do not
 * name, so without them no warning reaches the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAlarmConfigTest {

    @Test
    public void theLoadedRulesKeepTheVendorsAlertsForADay() throws Exception {
        WeatherAlarmRepository repository = WeatherAlarmRepository.getInstance();
        repository.setAlarmConfig(null);
        repository.startCollecting(WeatherApplication.getInstance());
        for (int i = 0; i < 600 && repository.getAlarmConfig() == null; i++) {
            Thread.sleep(50);
        }

        WeatherAlarmConfig config = repository.getAlarmConfig();
        assertNotNull(config);
        // a BigJson high-temperature alert, orange (type 7, level 3), and a red typhoon alert
        assertNotNull(config.getMatchedAlarmConfigItem(7, 3, 10002));
        assertNotNull(config.getMatchedAlarmConfigItem(1, 4, 10002));
        assertNull(config.getMatchedAlarmConfigItem(7, 5, 10002));
        assertEquals(24 * 3_600_000L, config.getMatchedAlarmDuration("1002"));
        assertEquals(WeatherAlarmConfig.REGEX_DEFAULT, config.getContentMatchCondition());
    }
}
