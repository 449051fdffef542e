package com.hihonor.transitionengine.transition.common;

import com.hihonor.transitionengine.transition.widget.WidgetSharedTransition;

/**
 * A task to remove snapshots and bitmap drawables
 */
public final class RemoveSnapshotTask implements Runnable {

    /**
     * The transition object that contains the snapshots and bitmap drawables.
     */
    public final CommonSharedTransition transition;

    /**
     * Constructs a new RemoveSnapshotTask with the specified transition.
     *
     * @param transition the widget shared transition to handle
     */
    public RemoveSnapshotTask(WidgetSharedTransition transition) {
        // Only a WidgetSharedTransition is accepted, although the field is typed as the base
        // class.
        this.transition = transition;
    }

    /**
     * Executes the task to remove snapshots and bitmap drawables.
     */
    @Override
    public final void run() {
        // Clears all snapshot bitmaps, overlay drawables and the widget background, not just the
        // background. It is posted 200 ms after an enter background is added.
        transition.removeSnapshots();
    }
}
