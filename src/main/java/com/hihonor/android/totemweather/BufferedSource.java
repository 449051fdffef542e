/*
 * Declares a buffered byte source that is both a ReadableSource and a NIO ReadableByteChannel. It
 * adds reads of fixed-width numbers, byte arrays and charset-decoded strings, plus skip, request
 * and peek. Every method taking a count except request declares EOFException, so callers must
 * handle input ending early; readByte and readInt declare none.
 */
package com.hihonor.android.totemweather;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends ReadableSource, ReadableByteChannel {
    ByteChunk b(long count) throws EOFException;

    ByteStore d();

    byte[] f();

    long g(ByteStore target);

    boolean h();

    String j(long count) throws EOFException;

    String l(Charset charset);

    ByteChunk n() throws EOFException;

    void o(ByteStore target, long count) throws EOFException;

    String p() throws EOFException;

    PeekedSource peek();

    byte readByte();

    void readFully(byte[] bytes) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    boolean request(long count);

    int s(SelectOptions options);

    void skip(long count) throws EOFException;

    void u(long count) throws EOFException;

    long w() throws EOFException;

    ReadBuffer x();
}
