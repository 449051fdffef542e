/*
 * Wraps a byte array as a ResourceInterface. get returns that same array, getSize is its length in
 * bytes, and the resource class is byte[]. recycle does nothing, so the array stays with the
 * caller.
 */
package com.hihonor.android.totemweather;

public final class ByteArrayResource implements ResourceInterface {
    private final byte[] data;

    @Override // com.hihonor.android.totemweather.ResourceInterface
    public final void recycle() {
    }

    public ByteArrayResource(byte[] bytes) {
        AppContext.checkNotNull(bytes);
        this.data = bytes;
    }

    @Override // com.hihonor.android.totemweather.ResourceInterface
    public final Class getResourceClass() {
        return byte[].class;
    }

    @Override // com.hihonor.android.totemweather.ResourceInterface
    public final Object get() {
        return this.data;
    }

    @Override // com.hihonor.android.totemweather.ResourceInterface
    public final int getSize() {
        return this.data.length;
    }
}
