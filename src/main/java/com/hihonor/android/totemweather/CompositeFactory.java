/*
 * Builds one NetworkEventListener per HTTP call. Each held ListenerFactory creates its own
 * listener for that call, and the collected listeners are handed over together with the context.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompositeFactory implements ListenerFactory {
  private final Context context;

  private final List interceptors;

  public CompositeFactory(Context context, ArrayList interceptors) {
    this.context = context;
    // Kept as a read-only view of the given list. A null argument stays null, and create then
    // passes a null listener list on.
    this.interceptors = interceptors == null ? null : Collections.unmodifiableList(interceptors);
  }

  @Override
  public final CallListener create(HttpCall call) {
    List factories = interceptors;
    ArrayList listeners;
    if (factories != null) {
      listeners = new ArrayList(factories.size());

      for (Object element : factories) {
        ListenerFactory factory = (ListenerFactory) element;
        listeners.add(factory.create(call));
      }
    } else {
      listeners = null;
    }

    return new NetworkEventListener(context, listeners);
  }
}
