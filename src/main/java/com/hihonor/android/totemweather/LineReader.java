/*
 * Reads LF-terminated lines from a file stream through an 8192-byte buffer and accepts only
 * CharsetUtils.LINE_CHARSET. readLine and close both lock on the stream. A null buffer marks the
 * reader as closed, and any later readLine then throws IOException. A line that fits in the buffer
 * is decoded in place. A line that spans refills is gathered in a LineByteStream, whose toString
 * gives the result.
 */
package com.hihonor.android.totemweather;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 行读取器
 */
final class LineReader implements Closeable {
    private final InputStream inputStream;
    final Charset charset;
    private byte[] buffer;
    private int end;
    private int pos;

    /**
     * Constructor
     *
     * @param inputStream inputStream
     * @param charset charset
     */
    public LineReader(FileInputStream inputStream, Charset charset) {
        if (charset == null) {
            // Throwing null raises a NullPointerException, so a null charset fails before the
            // encoding check.
            throw null;
        } else if (!charset.equals(CharsetUtils.LINE_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.inputStream = inputStream;
            this.charset = charset;
            this.buffer = new byte[8192];
        }
    }

    @Override
    public void close() throws IOException {
        // Locks the same monitor as readLine, so a close cannot interleave with a read. Because
        // the buffer is nulled, a second close does nothing.
        synchronized(this.inputStream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }

        }
    }

    /**
     * True only after the multi-buffer path in readLine reached end of stream, which leaves end at
     * -1. An EOF on the first refill leaves end unchanged.
     */
    public boolean isEndOfStream() {
        return this.end == -1;
    }

    /**
     * ReadLine
     *
     * @return ReadLineData
     *
     * @throws IOException IOException
     */
    public String readLine() throws IOException {
        synchronized(this.inputStream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            } else {
                // Refills only when every buffered byte has been consumed. At the start pos and
                // end are both 0, so the first call always reads.
                if (this.pos >= this.end) {
                    byte[] data = this.buffer;
                    int count = this.inputStream.read(data, 0, data.length);
                    if (count == -1) {
                        throw new EOFException();
                    }

                    this.pos = 0;
                    this.end = count;
                }

                int start = this.pos;

                // Byte 10 is LF, and a CR (13) directly before it is dropped. For example,
                // buffered bytes a b CR LF give "ab", and pos moves past the LF.
                for (int index = start; index != this.end; ++index) {
                    if (this.buffer[index] == 10) {
                        int lineEnd = index;
                        if (index != start && this.buffer[index - 1] == 13) {
                            lineEnd = index - 1;
                        }

                        String line = new String(this.buffer, start, lineEnd - start, this.charset.name());
                        this.pos = index + 1;
                        return line;
                    }
                }

                // No LF was found in the buffer. The unread rest is copied into a growable stream
                // with 80 spare bytes, and the buffer is refilled until an LF appears.
                LineByteStream out = new LineByteStream(this, this.end - this.pos + 80);

                while(true) {
                    out.write(this.buffer, this.pos, this.end - this.pos);
                    // Marks the buffer empty before reading. If the stream ends, the reader is
                    // left at end of stream and EOFException is thrown, so a final line without an
                    // LF is not returned.
                    this.end = -1;
                    byte[] data = this.buffer;
                    int count = this.inputStream.read(data, 0, data.length);
                    if (count == -1) {
                        throw new EOFException();
                    }

                    this.pos = 0;
                    this.end = count;
                    int lineStart = this.pos;

                    for(int index = lineStart; index != this.end; ++index) {
                        if (this.buffer[index] == 10) {
                            // Bytes before the LF in the fresh buffer are appended; when the LF is
                            // the first byte, nothing is added.
                            if (index != lineStart) {
                                out.write(this.buffer, lineStart, index - lineStart);
                            }

                            this.pos = index + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }
}
