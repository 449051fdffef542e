package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The geohash the weather web page sends as its location ("z") for a city's coordinates.
 */
public class GeoHashTest {

    @Test
    public void encodesCoordinatesToSixCharacterGeohash() {
        assertEquals("u4pruy", GeoHash.encode(57.64911, 10.40744));
        assertEquals("wx4g0b", GeoHash.encode(39.9042, 116.4074));
        assertEquals("r3gx2f", GeoHash.encode(-33.8688, 151.2093));
        assertEquals("000000", GeoHash.encode(-90, -180));
    }
}
