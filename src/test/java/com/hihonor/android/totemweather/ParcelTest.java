/*
 * Writes two parcelable values to a Parcel and reads them back. The first test checks that a
 * weather object's allergy info survives with its city code. The second writes a card rotation
 * value without a play rule, followed by a sentinel int, and reads the int back after the value to
 * show that the reader consumes no more and no less than the writer wrote.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @Test
    public void aParcelledWeatherKeepsItsAllergyInfo() {
        WeatherInfo weather = new WeatherInfo();
        AllergyInfo allergies = new AllergyInfo();
        allergies.setCityCodeDCM("101010100");
        weather.setAllergyInfo(allergies);
        Parcel parcel = Parcel.obtain();
        weather.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first byte written.
        parcel.setDataPosition(0);
        assertEquals("101010100", WeatherInfo.CREATOR.createFromParcel(parcel).getAllergyInfo().getCityCodeDCM());
    }

    @Test
    public void aCardRotationValueWithoutPlayRuleLeavesTheNextValueIntact() {
        Parcel parcel = Parcel.obtain();
        new CardRotationPlayConfigValue("weather", null, null).writeToParcel(parcel, 0);
        // The marker after the value: reading 42 back next proves the read stopped exactly where
        // the write ended.
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        assertNull(CardRotationConfigCreator.readCardRotationConfig(parcel).getPlayRule());
        assertEquals(42, parcel.readInt());
    }
}
