/*
 * Declares ParcelFileDescriptor as its value type and wraps incoming data after casting it to that
 * type, so any other object makes convert throw ClassCastException.
 */
package com.hihonor.android.totemweather;

import android.os.ParcelFileDescriptor;

public final class ParcelFileDescriptorLoaderFactory implements ValueConverter {

    @Override
    public final Class getValueType() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final ValueAdapter convert(Object data) {
        return new com.bumptech.glide.load.data.a((ParcelFileDescriptor) data);
    }
}
