package com.hihonor.android.totemweather;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Response body backed by a fixed media type, content length and source.
 */
public final class ResponseBodyWrapper extends ResponseBody {
    final MediaType mediaType;

    final long length;

    final BufferedSource bodySource;

    ResponseBodyWrapper(MediaType mediaType, long length,
                        BufferedSource bodySource) {
        this.mediaType = mediaType;
        this.length = length;
        this.bodySource = bodySource;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public BufferedSource source() {
        return bodySource;
    }

}
