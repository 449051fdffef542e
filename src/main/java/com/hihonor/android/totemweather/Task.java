package com.hihonor.android.totemweather;

/**
 * A unit of work with no arguments and no result.
 */
interface Task {
    public void run();
}
