/*
 * Builds a CommonSharedTransition on a set-up activity and checks that its removeSnapshotTask
 * points back at that same transition.
 */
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
    public void aPlainTransitionIsBuiltWithItsSnapshotTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSharedTransition transition = new CommonSharedTransition(activity);
        assertSame(transition, transition.removeSnapshotTask.transition);
    }
}
