/*
 * Calls ParseUtils' static rules with sample inputs and checks the results at their edges. Wind
 * angles give compass points and their codes. Wind speeds give Beaufort and power levels. Blank or
 * "null" text counts as no value, listed city names map to aliases, and an escaped name is
 * skipped.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the weather parsers apply to a server reply: wind direction and force, valid fields, city-name aliases.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseUtilsTest {

    @Test
    public void windAngleGivesCompassPointAndItsCode() {
        // 11.25 still maps to N while 11.26 maps to NNE, 350 maps back to N, and a negative angle
        // gives an empty string.
        assertEquals("N", ParseUtils.getWindDirection(11.25f));
        assertEquals("NNE", ParseUtils.getWindDirection(11.26f));
        assertEquals("SW", ParseUtils.getWindDirection(225f));
        assertEquals("N", ParseUtils.getWindDirection(350f));
        assertEquals("", ParseUtils.getWindDirection(-1f));
        // Each point maps to its own code, and an empty or unknown direction such as "calm" gives
        // "0".
        assertEquals("1", ParseUtils.getWindDirectionCode("ENE"));
        assertEquals("2", ParseUtils.getWindDirectionCode("E"));
        assertEquals("5", ParseUtils.getWindDirectionCode("WSW"));
        assertEquals("7", ParseUtils.getWindDirectionCode("NNW"));
        assertEquals("8", ParseUtils.getWindDirectionCode("N"));
        assertEquals("0", ParseUtils.getWindDirectionCode(""));
        assertEquals("0", ParseUtils.getWindDirectionCode("calm"));
    }

    @Test
    public void windSpeedGivesBeaufortAndPowerLevels() {
        // Speeds on the Beaufort scale, from 0 for calm up to 12.
        assertEquals(0, ParseUtils.getBeaufortLevel(0));
        assertEquals(3, ParseUtils.getBeaufortLevel(12));
        assertEquals(5, ParseUtils.getBeaufortLevel(38));
        assertEquals(8, ParseUtils.getBeaufortLevel(62));
        assertEquals(12, ParseUtils.getBeaufortLevel(118));
        // The power level changes from 0 to 1 between 12 and 13.
        assertEquals(0, ParseUtils.getWindPowerLevel(12));
        assertEquals(1, ParseUtils.getWindPowerLevel(13));
        assertEquals(5, ParseUtils.getWindPowerLevel(62));
        assertEquals(9, ParseUtils.getWindPowerLevel(118));
    }

    @Test
    public void emptyOrNullTextIsNoValueAndCityAliasesMatch() {
        // Null, whitespace, and "null" with spaces around it all count as no value.
        assertFalse(ParseUtils.isValidString(null));
        assertFalse(ParseUtils.isValidString("  "));
        assertFalse(ParseUtils.isValidString(" null "));
        assertTrue(ParseUtils.isValidString("1024"));
        // A listed city name gives its alias, and an unlisted one gives an empty string.
        assertEquals("xi'an", ParseUtils.getSpecialCityName("西安"));
        assertEquals("", ParseUtils.getSpecialCityName("上海"));
        // The name with its apostrophe percent-encoded as %27 is skipped, while the plain spelling
        // is not.
        assertTrue(ParseUtils.isSkipCityName("Xi%27an"));
        assertFalse(ParseUtils.isSkipCityName("xian"));
    }
}
