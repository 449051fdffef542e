/*
 * Abstract closeable dispatcher base; loading the class constructs one ConfigHolder(1, 0).
 */
package com.hihonor.android.totemweather;

import java.io.Closeable;

public abstract class AbstractDispatcher extends Dispatcher implements Closeable {
    static {
        new ConfigHolder(1, 0);
    }
}
