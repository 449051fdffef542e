/*
 * Adds cities through the city manager, then checks them three ways: in the raw city provider,
 * through the data facade and in the monitored-city list. Each test starts from an emptied store,
 * so every count it checks covers only its own cities.
 */
package com.hihonor.android.totemweather.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The city store: the app adds and removes its cities through the weather content provider
 * (content://com.hihonor.android.weather/cityInfo), and reads them back as its monitored cities.
 */
@RunWith(RobolectricTestRunner.class)
public class CityStoreTest {

    /** A fresh install has no cities; the test JVM's store may keep an earlier class's. */
    @Before
    public void emptyStore() {
        // Both tests assert exact results, an empty list after the delete and a size of 2, which
        // hold only with no cities left from before.
        CityDataFacade.getInstance(RuntimeEnvironment.getApplication()).deleteAllCityInfo();
    }

    /**
     * Sets the code through its setter but the name straight on the field; the first test reads
     * both back after storing.
     */
    private static CityInfo city(int type, String code, String name) {
        CityInfo city = new CityInfo(type);
        city.setCityCode(code);
        city.mCityName = name;
        return city;
    }

    @Test
    public void addedCityIsStoredInTheProviderAndDeletedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        CityInfo beijing = city(CityInfo.CITY_TYPE_MONITOR_CITY, "101010100", "Beijing");
        // The returned row id is also written back onto the entity, as the next assert checks, and
        // the later lookups find the row by it.
        long id = CityManager.getInstance().addCityInfo(app, beijing);
        assertTrue(id > 0);
        assertEquals(id, beijing.getCityId());

        // Reads the raw row with _id as a bound selection argument; try-with-resources closes the
        // cursor before the facade lookup.
        try (Cursor row = app.getContentResolver().query(CityInfo.CONTENT_URI, null, "_id = ?",
                new String[] {String.valueOf(id)}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("101010100", row.getString(row.getColumnIndexOrThrow("city_code")));
        }
        assertEquals("Beijing", CityDataFacade.getInstance(app).getCityInfoById(id).mCityName);

        // Exactly one row is removed; the list is then empty only because the store was emptied
        // before the test.
        assertEquals(1, CityManager.getInstance().deleteCityInfo(app, beijing));
        assertTrue(CityDataFacade.getInstance(app).queryMonitorCityInfoList().isEmpty());
    }

    @Test
    public void aCityAddedTwiceIsStoredOnceAndASecondLocationCityIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        CityManager store = CityManager.getInstance();
        long id = store.addCityInfo(app, city(CityInfo.CITY_TYPE_MONITOR_CITY, "101020100", "Shanghai"));
        // Adding the same code a second time returns the first id, not a new row.
        assertEquals(id, store.addCityInfo(app, city(CityInfo.CITY_TYPE_MONITOR_CITY, "101020100", "Shanghai")));

        // Once one location city is stored, a second one with another code gets 0 and is not
        // stored; the count of 2 (Shanghai once plus Shenzhen) shows the monitored list also holds
        // the location city.
        assertTrue(store.addCityInfo(app, city(CityInfo.CITY_TYPE_LOCATION_CITY, "101280601", "Shenzhen")) > 0);
        assertEquals(0, store.addCityInfo(app, city(CityInfo.CITY_TYPE_LOCATION_CITY, "101280101", "Guangzhou")));
        assertEquals(2, CityDataFacade.getInstance(app).queryMonitorCityInfoList().size());
    }
}
