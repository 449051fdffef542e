/*
 * Write target that takes byte counts from an okio Buffer and exposes a Timeout; close drops the
 * checked IOException that flush keeps.
 */
package com.hihonor.android.totemweather;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer buffer2, long j);
}
