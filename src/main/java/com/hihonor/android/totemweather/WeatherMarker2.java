/*
 * Marker interface that adds nothing to kotlinx Job, so any implementation is simply a Job.
 */
package com.hihonor.android.totemweather;

import kotlinx.coroutines.Job;

public interface WeatherMarker2 extends Job {
}
