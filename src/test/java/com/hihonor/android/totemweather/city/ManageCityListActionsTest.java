/*
 * Exercises three actions on the city list page's rows, each on a fresh page from listPage with
 * Beijing, Shanghai and Guangzhou stored in that order and no weather. The delete test clicks the
 * second row's delete button and reads the store back. The layout test compares the first row's
 * name and not-updated bounds under native graphics. The tap test clicks the third row's content
 * and reads the page's result.
 */
package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The city list page's rows: the delete button a swipe reveals shows a mark and removes that city from the store,
 * a city without weather reads "Not updated" below its name, and a tap on a city returns its position to the home
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCityListActionsTest {

    @Before
    public void resetObserver() {
        // Cleared before each test, so every page here starts from a fresh observer instance.
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
    }

    /**
     * Stores the three cities, requiring a positive return from addCityInfo for each, then fakes
     * the running task with the list page on top before building it.
     */
    private static Activity listPage(Context app) {
        for (String[] city : new String[][] {{"101010100", "Beijing"}, {"101020100", "Shanghai"},
                {"101280101", "Guangzhou"}}) {
            CityInfo info = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
            info.setCityCode(city[0]);
            info.mCityName = city[1];
            assertTrue(CityManager.getInstance().addCityInfo(app, info) > 0);
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ManageCityActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        return Robolectric.buildActivity(ManageCityActivity.class).setup().get();
    }

    @Test
    public void theSwipedRowsDeleteButtonRemovesThatCity() {
        Context app = RuntimeEnvironment.getApplication();
        Activity page = listPage(app);
        ListView list = page.findViewById(R.id.list);
        // Row 1 is Shanghai, the middle city; its button is clicked directly, with no swipe, after
        // the check that it has a drawable.
        ImageView delete = list.getChildAt(1).findViewById(R.id.delete_bnt);
        assertNotNull("a blank delete button", delete.getDrawable());
        delete.performClick();
        // Idles the main looper so any work the click posts has run before the store is read.
        ShadowLooper.idleMainLooper();
        List<String> stored = new ArrayList<>();
        for (Object city : CityDataFacade.getInstance(app).queryMonitorCityInfoList()) {
            stored.add(((CityInfo) city).mCityName);
        }
        // Removing Shanghai leaves the other two in their stored order.
        assertEquals(List.of("Beijing", "Guangzhou"), stored);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRowsNotUpdatedLineLiesBelowTheCitysName() {
        Activity page = listPage(RuntimeEnvironment.getApplication());
        View row = ((ListView) page.findViewById(R.id.list)).getChildAt(0);
        View name = row.findViewById(R.id.city_manage_name);
        View noUpdate = row.findViewById(R.id.city_no_update);
        assertTrue(name.isShown() && noUpdate.isShown());
        // Each rect comes from a view's left, top, right and bottom, which are measured within
        // that view's parent.
        Rect nameBounds = new Rect(name.getLeft(), name.getTop(), name.getRight(), name.getBottom());
        Rect noUpdateBounds = new Rect(noUpdate.getLeft(), noUpdate.getTop(), noUpdate.getRight(), noUpdate.getBottom());
        assertFalse(nameBounds + " over " + noUpdateBounds, Rect.intersects(nameBounds, noUpdateBounds));
        // Besides not overlapping, the name's bottom must not pass the line's top, so the line
        // sits wholly below the name.
        assertTrue(nameBounds + " above " + noUpdateBounds, nameBounds.bottom <= noUpdateBounds.top);
    }

    @Test
    public void aTapOnACityReturnsItsPosition() {
        Activity page = listPage(RuntimeEnvironment.getApplication());
        ListView list = page.findViewById(R.id.list);
        // The third row, Guangzhou, is tapped on its card content; the page must finish with
        // RESULT_OK and 2 in its "index" extra, where -1 would mean the extra is absent.
        list.getChildAt(2).findViewById(R.id.card_content).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("index", -1));
    }
}
