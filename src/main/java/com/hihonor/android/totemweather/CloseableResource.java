/*
 * Abstract base that makes subclasses both Closeable and Flushable without adding members.
 */
package com.hihonor.android.totemweather;

import java.io.Closeable;
import java.io.Flushable;

public abstract class CloseableResource implements Closeable, Flushable {
}
