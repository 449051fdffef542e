package com.hihonor.android.totemweather;

/**
 * The monitor that guards the one-time creation of the shared WorkerPool.
 */
public final class WorkerPoolCompanion {
}
