/*
 * Checks the condition-code lookup that is built for a given table number.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionCodeMapTest {

    @Test
    public void tableOneSharesValuesAndOtherSizesUseTheDefaultTable() {
        ConditionCodeMap one = new ConditionCodeMap(1);
        // In table 1, codes 7 and 29 both map to 8.
        assertEquals(8, one.get(7));
        assertEquals(8, one.get(29));
        assertEquals(14, one.get(15));
        // Only sizes are compared: table 9 must hold as many entries as table 0.
        assertEquals(new ConditionCodeMap(0).size(), new ConditionCodeMap(9).size());
    }
}
