package com.hihonor.android.totemweather;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manifest's empty licence page: started by name, it closes at once and shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyLicenseActivityTest {

    @Test
    public void startedByNameItFinishesAtOnce() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                EmptyLicenseActivity.class.getName());
        // A non-null result means the manifest declares this class as an activity that an explicit
        // intent reaches.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        // Only create() runs, so a true isFinishing means the activity called finish during
        // onCreate.
        Activity activity = Robolectric.buildActivity(EmptyLicenseActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
