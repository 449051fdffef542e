/*
 * Declares a result source that can be told about cancellation and iterated for its results.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.CancellationException;

public interface CancelableSource {
  void onCancel(CancellationException cause);

  ResultIterator iterator();
}
