/*
 * Declares a task that reports whether it has finished and can be cancelled.
 */
package com.hihonor.android.totemweather;

interface Cancellable {
  boolean isDone();

  void cancel();
}
