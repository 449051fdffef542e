package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The managed-city pages: the city list the home screen opens shows the stored cities, and a long press on a
 * city opens the edit list with the same cities.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCityPagesTest {

    private static void storeCity(Context context, String code, String name) {
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode(code);
        city.mCityName = name;
        assertTrue(CityManager.getInstance().addCityInfo(context, city) > 0);
    }

    /** The device always reports the app's own front task; here its top is the given page. */
    private static void frontTaskTop(Context context, Class<?> page) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, page);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View longPressable(View view) {
        if (view.hasOnLongClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = longPressable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cityListShowsTheStoredCities() {
        Context app = RuntimeEnvironment.getApplication();
        storeCity(app, "101010100", "Beijing");
        storeCity(app, "101020100", "Shanghai");
        frontTaskTop(app, ManageCityActivity.class);
        Intent open = new Intent(app, ManageCityActivity.class).putExtra("weathericon_index", 0)
                .putExtra("is_daytime", true);
        Activity page = Robolectric.buildActivity(ManageCityActivity.class, open).setup().get();
        assertFalse(page.isFinishing());
        ListView list = page.findViewById(R.id.list);
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Beijing") && shown.contains("Shanghai"));

        longPressable(list.getChildAt(0)).performLongClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(ManageEditCityActivity.class.getName(), edit.getComponent().getClassName());
        frontTaskTop(app, ManageEditCityActivity.class);
        Activity editPage = Robolectric.buildActivity(ManageEditCityActivity.class, edit).setup().get();
        RecyclerView cities = editPage.findViewById(R.id.listdel);
        assertEquals(2, cities.getAdapter().getItemCount());
        List<String> rows = texts(cities, new ArrayList<>());
        // no forecast stored: each row shows its name and "Not updated", no placeholder temperature
        assertTrue(rows.toString(), rows.contains("Shanghai") && rows.contains(app.getString(R.string.not_update)));
        assertFalse(rows.toString(), rows.contains("1000"));
    }
}
