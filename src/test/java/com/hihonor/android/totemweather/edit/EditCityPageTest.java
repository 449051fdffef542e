package com.hihonor.android.totemweather.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The card's city picker (EditCardActivity.startEditCity): with cities stored, it opens with its search box.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCityPageTest {

    @Test
    public void cityPickerOpensWithItsSearchBox() {
        Application app = RuntimeEnvironment.getApplication();
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);
        Intent open = new Intent(app, EditCityActivity.class).putExtra("card_widget_id", 1);

        Activity page = Robolectric.buildActivity(EditCityActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.auto_complete_textview).isShown());
    }
}
