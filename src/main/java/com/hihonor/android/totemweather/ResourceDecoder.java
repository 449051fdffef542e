/*
 * Decoder contract: handles says whether a source can be decoded with the given options, and
 * decode turns it into a ResourceInterface using two int arguments and the options.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;

public interface ResourceDecoder {
    ResourceInterface decode(Object obj, int i, int i2, RequestOptions liteGrsConfig) throws IOException;

    boolean handles(Object obj, RequestOptions liteGrsConfig) throws IOException;
}
