/*
 * Wraps a string or a byte array in an okio Buffer and packages it with a media type and its byte
 * length as a ResponseBodyWrapper.
 */
package com.hihonor.android.totemweather;

import java.nio.charset.Charset;

import kotlin.text.Charsets;
import okhttp3.MediaType;
import okio.Buffer;
import okio.BufferedSource;

public final class RequestBodyKt {
    public static ResponseBodyWrapper stringToRequestBody(String content, MediaType mediaType) {
        Preconditions.checkParameterNotNull(content, "<this>");
        Charset charset = Charsets.UTF_8;

        // A media type without a charset gets "; charset=utf-8" appended and is parsed again, so
        // text/plain becomes text/plain; charset=utf-8. A type that names a charset makes the text
        // encode in that charset. A null type keeps UTF-8 and stays null.
        if (mediaType != null) {
            Charset mediaTypeCharset = mediaType.charset(null);
            if (mediaTypeCharset == null) {
                String str = mediaType + "; charset=utf-8";
                mediaType = MediaType.parse(str);
            } else {
                charset = mediaTypeCharset;
            }
        }
        Buffer buffer = new Buffer();
        Preconditions.checkParameterNotNull(charset, "charset");
        buffer.writeString(content, 0, content.length(), charset);
        // The length is the encoded byte count, not the char count: "é" is one char but two UTF-8
        // bytes.
        return toRequestBody(buffer, mediaType, buffer.size());
    }

    public static ResponseBodyWrapper bytesToRequestBody(byte[] bytes, MediaType mediaType) {
        Preconditions.checkParameterNotNull(bytes, "<this>");
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return toRequestBody(buffer, mediaType, bytes.length);
    }

    public static ResponseBodyWrapper toRequestBody(BufferedSource bufferedSource, MediaType mediaType, long contentLength) {
        Preconditions.checkParameterNotNull(bufferedSource, "<this>");
        return new ResponseBodyWrapper(mediaType, contentLength, bufferedSource);
    }
}
