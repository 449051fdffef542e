package com.hihonor.transitionengine.transition.common;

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
     * @param transition the shared transition to handle
     */
    public RemoveSnapshotTask(CommonSharedTransition transition) {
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
