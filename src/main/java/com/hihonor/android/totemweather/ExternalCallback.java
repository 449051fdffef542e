package com.hihonor.android.totemweather;

/**
 * Declares no members of its own beyond Job.
 */
public interface ExternalCallback extends Job {
}
