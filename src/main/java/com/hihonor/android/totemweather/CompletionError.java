package com.hihonor.android.totemweather;

/**
 * A job state that is not final yet: a job waits (and a blocking coroutine keeps parking) while
 * its state is one of these. It says whether the job is active and may hold the job it waits on.
 */
public interface CompletionError {
    /** True while the job is active. */
    boolean isActive();

    /** The job this state holds; null when it holds none. */
    default CompletedJob getCity() {
        return null;
    }
}
