/*
 * Lifecycle contract for a task: start, pause and clear; state queries; and equivalence with
 * another controller.
 */
package com.hihonor.android.totemweather;

public interface TaskController {
    void clear();

    boolean isFinished();

    boolean isRunning();

    boolean isPending();

    void pause();

    boolean isStopped();

    void start();

    boolean isEquivalentTo(TaskController other);
}
