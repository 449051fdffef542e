/*
 * Builds ep0 request bodies from a string or from a byte range. The string form takes the charset
 * that contentType.c(null) returns, or the default ld.a, then encodes the text and passes the
 * whole array to the byte-range form. The byte-range form validates the range before constructing
 * the body.
 */
package com.hihonor.android.totemweather;

import java.nio.charset.Charset;

import okhttp3.internal.Util;

public final class RequestBodiesKt {
    public static ep0 toRequestBody(String source, gf0 contentType) {
        Preconditions.checkParameterNotNull(source, "<this>");
        Charset charset = ld.a;
        // With no content type, ld.a is used and contentType stays null. When c(null) yields no
        // charset, fe.L rebuilds the type from its text with "; charset=utf-8" appended, and the
        // bytes are still encoded with ld.a.
        if (contentType != null) {
            int companionFlag = gf0.g;
            Charset charset2 = contentType.c(null);
            if (charset2 == null) {
                contentType = fe.L(contentType + "; charset=utf-8");
            } else {
                charset = charset2;
            }
        }
        Charset charset3 = charset;
        byte[] bytes = source.getBytes(charset3);
        Preconditions.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return toRequestBodyRange(bytes, contentType, 0, bytes.length);
    }

    public static ep0 toRequestBodyRange(byte[] toRequestBody, gf0 contentType, int offset,
                                         int byteCount) {
        Preconditions.checkParameterNotNull(toRequestBody, "<this>");
        // Throws if offset or byteCount is negative or the range runs past the array end. ep0
        // receives byteCount before offset.
        Util.checkOffsetAndCount(toRequestBody.length, offset, byteCount);
        return new ep0(contentType, toRequestBody, byteCount, offset);
    }

    // Bits of len select defaults: 1 = no content type, 2 = offset 0, 4 = the rest of the array
    // from the offset
    public static ep0 toRequestBodyRangeDefaults(RequestBodiesKt receiver, byte[] content,
                                                 gf0 contentType, int offset, int len) {
        gf0 actualContentType = (len & 1) != 0 ? null : contentType;
        int actualOffset = (len & 2) != 0 ? 0 : offset;
        // Example: len 6 with a 10-byte array gives offset 0 and byteCount 10. When bit 4 is
        // clear, the count passed on is 0.
        int actualByteCount = (len & 4) != 0 ? content.length - actualOffset : 0;
        // Calling getClass makes a null receiver throw NullPointerException before any body is
        // built.
        receiver.getClass();
        return toRequestBodyRange(content, actualContentType, actualOffset, actualByteCount);
    }
}
