/*
 * Checks the search screen's list before any query. A city tapped under the recent-cities header
 * finishes the screen with that city as the result. A second search screen lists it again under
 * the history header, and that header's clear button removes the history from both the list and
 * the store. The test reuses the texts helper of SearchCityActivityTest and resets the same
 * process-wide singletons after the test.
 */
package com.hihonor.android.totemweather.city.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's list before any text: the hot cities under "Recent cities"; a tap picks the city, and the
 * next search screen lists it under "Search history", which its clear button empties.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "b+zh+Hans+CN")
public class UsualCityListTest {

    @After
    public void dropChineseSingletons() {
        // Same teardown as SearchCityActivityTest, so this Chinese application's singletons and
        // unit do not reach later tests.
        ReflectionHelpers.setStaticField(DeviceStateServiceListener.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherDataManager.class, "sInstance", null);
        WeatherSettings.setTempUnit(-1);
    }

    private static RecyclerView usualList(Activity search) {
        RecyclerView list = search.findViewById(R.id.usual_citys_recyclerView);
        // Lays the list out at a fixed 1080 by 2000 so its rows are child views that can be read
        // and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /**
     * Returns the first row whose shown texts include the given text, or null if there is none.
     */
    private static View cellShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SearchCityActivityTest.texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aRecentCityTapPicksItAndTheNextSearchListsItInTheHistory() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("msc.config.optb", "156");
        Activity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = usualList(search);
        List<String> shown = SearchCityActivityTest.texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.history_city)));
        View cell = cellShowing(list, "London");
        assertTrue(shown.toString(), cell != null);
        cell.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        // The pick comes back as a parcelable CityInfo under the local_city_info extra.
        assertEquals("London", ((CityInfo) result.getParcelableExtra("local_city_info")).mCityName);

        Activity again = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> next = SearchCityActivityTest.texts(usualList(again), new ArrayList<>());
        assertTrue(next.toString(), next.contains(app.getString(R.string.history_record)));
        // Two London texts: one under the history header and one still among the recent cities.
        assertEquals(next.toString(), 2, next.stream().filter("London"::equals).count());

        // the history header's clear button drops the history from the list and the store
        RecyclerView list2 = usualList(again);
        // Once history exists, child 0 is its header row, and that row's tv_right view is the
        // clear button.
        list2.getChildAt(0).findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        List<String> cleared = SearchCityActivityTest.texts(usualList(again), new ArrayList<>());
        assertTrue(cleared.toString(), !cleared.contains(app.getString(R.string.history_record)));
        // Only the recent-city London remains after clearing.
        assertEquals(1, cleared.stream().filter("London"::equals).count());
        // A fresh view model reads the stored history, so an empty list shows the clear reached
        // storage and not only the adapter.
        assertTrue(new NewSearchCityViewModel(app).getHistoryList().isEmpty());
    }
}
