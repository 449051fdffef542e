/*
 * Posts one push message and checks that its raw JSON text reaches, exactly once, the callback
 * given to the weather message service; the test runs the service start the message causes by
 * hand.
 */
package com.hihonor.android.totemweather.push.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hihonor.android.totemweather.ServiceLocator;
import com.hihonor.android.totemweather.push.api.IPushService;
import com.hihonor.android.totemweather.push.api.IWeatherMsgService;
import com.hihonor.push.sdk.HonorPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherMsgServiceTest {

    @Test
    public void pushedMessageReachesTheRegisteredCallback() {
        Application app = RuntimeEnvironment.getApplication();
        // Found as the app finds them (PushUtilInstance): the AutoService entries on the class path.
        ServiceLocator.getService(IPushService.class).init(app, false);
        List<String> received = new ArrayList<>();
        // The callback only records each payload, so the list shows how many messages got through
        // and in what form.
        ServiceLocator.getService(IWeatherMsgService.class).getPushCallBack(received::add);

        assertTrue(HonorPushClient.getInstance().post("{\"type\":\"alarm\"}"));
        // Robolectric records a started service rather than running it, so the test takes that
        // intent and drives the service's create and start itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(WeatherMsgService.class, started).create().startCommand(0, 1);

        assertEquals(1, received.size());
        assertEquals("{\"type\":\"alarm\"}", received.get(0));
    }
}
