/*
 * Checks UrlUtils on fixed links: how a query value is set, replaced or skipped, and which
 * openType makes isForceCct true.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Links the app opens from its cards: a query value set or replaced, and the forced in-app (cct) container.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void queryValueIsAddedOrReplacedOnce() {
        // A missing parameter is appended after the existing ones.
        assertEquals("https://localhost/p?a=1&mode=true",
                UrlUtils.addOrChangeQueryParameter("https://localhost/p?a=1", "mode", "true"));
        // The old mode=false is removed from the middle and the new value goes to the end, so
        // a=1&mode=false&b=2 becomes a=1&b=2&mode=true.
        assertEquals("https://localhost/p?a=1&b=2&mode=true",
                UrlUtils.addOrChangeQueryParameter("https://localhost/p?a=1&mode=false&b=2", "mode", "true"));
        assertEquals("https://localhost/p?mode=true",
                UrlUtils.addOrChangeQueryParameter("https://localhost/p?mode=false", "mode", "true"));
        // An empty value leaves the link as it was rather than adding "mode=".
        assertEquals("https://localhost/p?a=1",
                UrlUtils.addOrChangeQueryParameter("https://localhost/p?a=1", "mode", ""));
    }

    @Test
    public void onlyOpenTypeCctForcesTheInAppContainer() {
        // The link here is built by addOrChangeQueryParameter from one with no query, so the two
        // methods must agree on how openType is written.
        assertTrue(UrlUtils.isForceCct(UrlUtils.addOrChangeQueryParameter("https://localhost/w", "openType", "cct")));
        assertFalse(UrlUtils.isForceCct("https://localhost/w?openType=webView"));
        // A mailto link has no http query, and it gives false rather than an error.
        assertFalse(UrlUtils.isForceCct("mailto:someone@localhost"));
    }
}
