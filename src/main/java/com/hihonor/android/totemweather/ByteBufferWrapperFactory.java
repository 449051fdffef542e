/*
 * Converter that claims ByteBuffer as its value type and wraps each value it is given in a new
 * ByteBufferValueAdapter.
 */
package com.hihonor.android.totemweather;

import java.nio.ByteBuffer;

public final class ByteBufferWrapperFactory implements ValueConverter {
    @Override
    public final Class getValueType() {
        return ByteBuffer.class;
    }

    @Override
    public final ValueAdapter convert(Object o) {
        // The argument is cast without a check, so a value that is not a ByteBuffer throws
        // ClassCastException here.
        ByteBuffer byteBuffer = (ByteBuffer) o;
        return new ByteBufferValueAdapter(byteBuffer);
    }
}
