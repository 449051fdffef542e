/*
 * Wraps an OkHttp RealConnectionPool that runs on the shared TaskRunner. The int and long become
 * the pool's idle-connection limit and keep-alive duration, measured in the given, non-null time
 * unit.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

public final class ConnectionPoolHolder {
    private final RealConnectionPool pool;

    public ConnectionPoolHolder(int i, long j, TimeUnit timeUnit) {
        Preconditions.checkParameterNotNull(timeUnit, "timeUnit");
        this.pool = new RealConnectionPool(TaskRunner.INSTANCE, i, j, timeUnit);
    }

    public final RealConnectionPool getPool() {
        return this.pool;
    }
}
