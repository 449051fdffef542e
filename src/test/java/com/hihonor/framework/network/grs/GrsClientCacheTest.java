/*
 * Checks that GrsClientCache returns the same GrsClientCore for base infos with the same service
 * country and a different one for another country. It also checks that the cached client resolves
 * the weather config service's NEWROOT key to the app's weather_server_url string.
 */
package com.hihonor.framework.network.grs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.hihonor.android.totemweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrsClientCacheTest {

    @Test
    public void clientIsReusedForTheSameInfoAndRoutesToTheWeatherServer() {
        Context app = RuntimeEnvironment.getApplication();
        GrsClientCore first = GrsClientCache.getOrCreateClient(app, info(app, "DE"));

        assertSame(first, GrsClientCache.getOrCreateClient(app, info(app, "DE")));
        assertNotSame(first, GrsClientCache.getOrCreateClient(app, info(app, "FR")));
        assertEquals(app.getString(R.string.weather_server_url),
                first.synGetGrsUrl("com.hihonor.cloud.weatherconfigservice", "NEWROOT"));
    }

    /**
     * A new GrsBaseInfo is built on each call, so the reuse asserted above rests on matching
     * contents, not on passing one object twice.
     */
    private static GrsBaseInfo info(Context context, String country) {
        GrsBaseInfo info = new GrsBaseInfo(context);
        info.setSerCountry(country);
        return info;
    }
}
