package com.hihonor.android.totemweather.city.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.totemweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The city search screen of a device issued for China (region code 156, simplified Chinese) opens with its
 * search box and its list of usual cities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "b+zh+Hans+CN")
public class SearchCityActivityTest {

    @Test
    public void searchScreenOpensWithItsSearchBox() {
        ShadowSystemProperties.override("msc.config.optb", "156");
        Activity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(search.isFinishing());
        assertTrue(search.findViewById(R.id.searchView).isShown());
        Fragment shown = ((FragmentActivity) search).getSupportFragmentManager()
                .findFragmentById(R.id.city_list_container);
        assertTrue(shown != null && shown.isVisible());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void onADeviceIssuedElsewhereTheScreenClosesAtOnce() {
        ShadowSystemProperties.override("msc.config.optb", "826");
        assertTrue(Robolectric.buildActivity(SearchCityActivity.class).setup().get().isFinishing());
    }
}
