/*
 * A coroutine Job type that declares no members of its own.
 */
package com.hihonor.android.totemweather;

import kotlinx.coroutines.Job;

public interface ExternalCallback extends Job {
}
