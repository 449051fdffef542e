package com.hihonor.android.totemweather.utils.exposure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.ExposureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewExposureHelperTest {

    @Test
    public void twoChecksWithinTheIntervalStillHandleExposure() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list);
        ExposureManager exposures = (ExposureManager) ExposureManager.getInstanceHolder().getValue();
        exposures.reportExposure(3, "c1");
        assertTrue(exposures.isExposed(3, "c1"));
        RecyclerViewExposureHelper helper = new RecyclerViewExposureHelper();
        helper.bindRecyclerView(list, null);
        // the helper times checks by the wall clock: the second check comes 400 ms after the first
        helper.checkExposure();
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        helper.checkExposure();
        // the first delayed check finds the second's time too new and skips; the second's then handles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(401));
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // a handled check starts from a cleared record
        assertFalse(exposures.isExposed(3, "c1"));
    }
}
