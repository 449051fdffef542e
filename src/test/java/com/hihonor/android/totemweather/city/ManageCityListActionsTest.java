package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The city list page's row actions: the delete button a swipe reveals removes that city from the store, and a tap
 * on a city returns its position to the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCityListActionsTest {

    @Before
    public void resetObserver() {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
    }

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
        list.getChildAt(1).findViewById(R.id.delete_bnt).performClick();
        ShadowLooper.idleMainLooper();
        List<String> stored = new ArrayList<>();
        for (Object city : CityDataFacade.getInstance(app).queryMonitorCityInfoList()) {
            stored.add(((CityInfo) city).mCityName);
        }
        assertEquals(List.of("Beijing", "Guangzhou"), stored);
    }

    @Test
    public void aTapOnACityReturnsItsPosition() {
        Activity page = listPage(RuntimeEnvironment.getApplication());
        ListView list = page.findViewById(R.id.list);
        list.getChildAt(2).findViewById(R.id.card_content).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("index", -1));
    }
}
