/*
 * Checks the base that the weather parsers share. An anonymous subclass with no overrides shows
 * how the chosen vendor's id and service address are kept and joined to a request path. The static
 * getters walk a path of keys through a parsed JSON reply and give back the caller's default
 * wherever a key along that path is missing.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.android.totemweather.entity.ApiInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How the vendor parsers read a weather server's reply: the vendor's address and nested fields with their defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApiParserTest {

    private static final String REPLY = "{\"resultcode\":0,\"data\":{\"condition\":{\"updatetime\":1700000400000,"
            + "\"weatherid\":7,\"temperature\":21.4,\"winddir\":\"NE\",\"windspeed\":30},\"city\":{}}}";

    @Test
    public void requestGoesToTheChosenVendorsAddress() {
        ApiInfo vendor = new ApiInfo();
        vendor.setVenderId(10002);
        vendor.setmServiceUrl("http://localhost:18080/weather");
        BaseApiParser parser = new BaseApiParser() { };
        assertEquals(0, parser.getVendorId());
        parser.setApiInfo(vendor);
        // Passing null after a vendor was set leaves that vendor in place, so the id checked next
        // is still 10002.
        parser.setApiInfo(null);
        assertEquals(10002, parser.getVendorId());
        // The path is appended to the service address exactly as given, with no separator added.
        assertEquals("http://localhost:18080/weather/getweather", parser.buildUrl("/getweather"));
    }

    @Test
    public void nestedFieldsAreReadAndMissingOnesGiveTheDefault() throws Exception {
        JSONObject reply = new JSONObject(REPLY);
        assertEquals(0, BaseApiParser.getInt(reply, -1, "resultcode"));
        assertEquals("--", BaseApiParser.getString(reply, "--", "resultInfo"));
        assertEquals(21.4, BaseApiParser.getDouble(reply, -212.0, "data", "condition", "temperature"), 1e-9);
        assertEquals("NE", BaseApiParser.getString(reply, "-1", "data", "condition", "winddir"));
        assertEquals(1700000400000L, BaseApiParser.getLong(reply, 0L, "data", "condition", "updatetime"));
        assertEquals(-1, BaseApiParser.getInt(reply, -1, "data", "city", "level"));
        // Here the whole "aqi" object is absent, not only the last key, and the default still
        // comes back.
        assertEquals(-1, BaseApiParser.getInt(reply, -1, "data", "aqi", "aqivalue"));
        // Booleans take no default argument, and the absent "isdaynight" key reads as true.
        assertTrue(BaseApiParser.getBoolean(reply, "data", "condition", "isdaynight"));
    }
}
