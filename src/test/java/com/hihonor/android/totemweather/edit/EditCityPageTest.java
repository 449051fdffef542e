/*
 * Opens the card's city picker under Robolectric. The first test checks that the one stored city
 * reaches the list grid; the second checks that a tap on the sheet handle ends the activity. The
 * stored cities are loaded off the main thread, so the first test waits on the background thread
 * and then runs the main looper before it reads the grid. The second test sends its tap through
 * EditCardActivityTest.tap.
 */
package com.hihonor.android.totemweather.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The card's city picker (EditCardActivity.startEditCity): it opens with its search box and lists the stored cities;
 * a touch on its sheet's handle folds the sheet and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCityPageTest {

    @Test
    public void cityPickerListsTheStoredCities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);
        Intent open = new Intent(app, EditCityActivity.class).putExtra("card_widget_id", 1);

        Activity page = Robolectric.buildActivity(EditCityActivity.class, open).setup().get();
        // the stored cities are read on the app's single background thread, then handed to the page
        WeatherExecutors.submitSingle(() -> { }).get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.auto_complete_textview).isShown());
        RecyclerView usual = page.findViewById(R.id.usual_citys_grid);
        // Exactly one item is expected because only Beijing was added, and each Robolectric test
        // starts with a fresh application database.
        assertEquals(1, usual.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the next frames lay the list out
        // getChildAt(0) returns a view only after the preceding idle has laid the list out.
        TextView first = usual.getChildAt(0).findViewById(R.id.cityName);
        assertTrue(first.isShown());
        assertEquals("Beijing", first.getText().toString());
    }

    @Test
    public void aTouchOnTheSheetsHandleFoldsTheSheetAndClosesThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(EditCityActivity.class,
                new Intent(app, EditCityActivity.class).putExtra("card_widget_id", 1)).setup().get();
        // A second of looper time lets layout give the handle a height, which the next assertion
        // checks before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View handle = page.findViewById(R.id.sheet_indicate);
        assertTrue(handle.isShown() && handle.getHeight() > 0);
        assertFalse(page.isFinishing());

        // tap sends a down and an up at the handle's centre through the window, then runs the main
        // looper so the posted click is handled.
        EditCardActivityTest.tap(page, handle);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the sheet slides down
        assertTrue(page.isFinishing());
    }
}
