package com.hihonor.transitionengine.transition.common;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonSharedTransitionTest {

    @Test
    public void aPlainTransitionIsBuiltWithItsSnapshotTask() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSharedTransition transition = new CommonSharedTransition(activity);
        java.lang.reflect.Field task = CommonSharedTransition.class.getDeclaredField("removeSnapshotTask");
        task.setAccessible(true);
        assertSame(transition, ((RemoveSnapshotTask) task.get(transition)).transition);
    }
}
