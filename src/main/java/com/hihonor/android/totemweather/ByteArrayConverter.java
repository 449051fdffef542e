package com.hihonor.android.totemweather;

/**
 * Says which form ByteArrayDataFetcher hands a byte array on in: type 0 is a ByteBuffer, any
 * other type an InputStream.
 */
final class ByteArrayConverter implements WeatherListener4 {
    final int type;

    ByteArrayConverter(int type) {
        this.type = type;
    }
}
