/*
 * Keeps a static copy-on-write set of listeners. notifyListeners hands each one to
 * ListenerNotifier.deliver.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ListenerRegistry {
  public static final int VERSION;

  private static final CopyOnWriteArraySet listeners;

  static {
    VERSION = 0;
    listeners = new CopyOnWriteArraySet();
  }

  public static void notifyListeners() {
    // The iterator walks a snapshot of the set taken at this call.
    Iterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      Object listener = iterator.next();
      ListenerNotifier.deliver(listener);
    }
  }
}
