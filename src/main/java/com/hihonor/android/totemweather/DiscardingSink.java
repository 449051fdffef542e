/*
 * Accepts writes and throws the bytes away by skipping them in the source buffer. It never times
 * out, and flush and close do nothing.
 */
package com.hihonor.android.totemweather;

final class DiscardingSink implements Sink {
    public DiscardingSink() {
    }

    @Override public void write(Buffer2 source, long byteCount){
        Preconditions.checkParameterNotNull(source, "source");
        source.skip(byteCount);
    }

    @Override public void flush(){
    }

    @Override public Timeout timeout(){
        return Timeout.NONE;
    }

    @Override public void close(){
    }
}
