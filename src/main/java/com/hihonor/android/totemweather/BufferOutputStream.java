/*
 * Adapts a Buffer2 to the OutputStream API. Single bytes and byte ranges go straight to the
 * wrapped buffer. close and flush do nothing, so closing this stream leaves the buffer untouched
 * and still writable.
 */
package com.hihonor.android.totemweather;

import java.io.OutputStream;

public final class BufferOutputStream extends OutputStream {
    final Buffer2 buffer;

    @Override // java.io.OutputStream
    public final void close() {
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() {
    }

    @Override
    public final String toString() {
        return this.buffer + ".outputStream()";
    }

    @Override // java.io.OutputStream
    public final void write(int b) {
        this.buffer.writeByte(b);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] data, int offset, int length) {
        Preconditions.checkParameterNotNull(data, "data");
        this.buffer.write(data, offset, length);
    }

    BufferOutputStream(Buffer2 buffer) {
        this.buffer = buffer;
    }
}
