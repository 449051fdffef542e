/*
 * An abstract HTTP request body: subclasses give its length, its media type and the bytes it
 * writes to a sink. The static create overloads build bodies from a ByteString, a File, a String
 * or a byte range. They come in pairs, with the media type either first or second. ByteString and
 * File sources become a ContentRequestBody. String and byte-array sources go through
 * RequestBodiesKt helpers. Most overloads check the content argument for null before building.
 */
package com.hihonor.android.totemweather;

import java.io.File;

/**
 * 请求体
 *
 */
public abstract class RequestBody {
    public static final RequestBodiesKt Companion = new RequestBodiesKt();
    
    public static final RequestBody create(ByteString content, MediaType contentType) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "<this>");
        // Tag 1 marks a ByteString source; the File overloads use the same class with tag 0.
        return new ContentRequestBody(contentType, content, 1);
    }
    
    public static final RequestBody create(MediaType contentType, ByteString content) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "content");
        return new ContentRequestBody(contentType, content, 1);
    }
    
    public static final RequestBody create(MediaType contentType, File file) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(file, "file");
        return new ContentRequestBody(contentType, file, 0);
    }
    
    public static final RequestBody create(MediaType contentType, String content) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "content");
        return RequestBodiesKt.toRequestBody(content, contentType);
    }
    
    public static final RequestBody create(MediaType contentType, byte[] content) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "content");
        return RequestBodiesKt.toRequestBodyRange(content, contentType, 0, content.length);
    }
    
    public static final RequestBody create(MediaType contentType, byte[] content, int offset) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "content");
        // The byte count is whatever lies past the offset: a 10-byte array with offset 4 yields
        // bytes 4 to 9, a count of 6.
        return RequestBodiesKt.toRequestBodyRange(content, contentType, offset, content.length - offset);
    }
    
    public static final RequestBody create(MediaType contentType, byte[] content, int offset, int byteCount) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "content");
        return RequestBodiesKt.toRequestBodyRange(content, contentType, offset, byteCount);
    }
    
    public static final RequestBody create(File file, MediaType contentType) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(file, "<this>");
        return new ContentRequestBody(contentType, file, 0);
    }
    
    public static final RequestBody create(String content, MediaType contentType) {
        Companion.getClass();
        return RequestBodiesKt.toRequestBody(content, contentType);
    }
    
    // 最后一个参数为掩码，标记哪些参数取默认值
    public static final RequestBody create(byte[] content) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "<this>");
        // Mask 7, binary 111, lets media type, offset and byte count all take their defaults.
        return RequestBodiesKt.toRequestBodyRangeDefaults(Companion, content, null, 0, 7);
    }
    
    public static final RequestBody create(byte[] content, MediaType contentType) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "<this>");
        // Mask 6, binary 110, keeps the given media type and lets offset and byte count default.
        return RequestBodiesKt.toRequestBodyRangeDefaults(Companion, content, contentType, 0, 6);
    }
    
    public static final RequestBody create(byte[] content, MediaType contentType, int offset) {
        Companion.getClass();
        Preconditions.checkParameterNotNull(content, "<this>");
        // Mask 4, binary 100, keeps media type and offset and lets only the byte count default.
        return RequestBodiesKt.toRequestBodyRangeDefaults(Companion, content, contentType, offset, 4);
    }
    
    public static final RequestBody create(byte[] content, MediaType contentType, int offset, int byteCount) {
        Companion.getClass();
        return RequestBodiesKt.toRequestBodyRange(content, contentType, offset, byteCount);
    }
    
    public abstract long contentLength()
        ;
    
    public abstract MediaType contentType()
        ;
    
    public boolean isDuplex() {
        return false;
    }
    
    public boolean isOneShot() {
        return false;
    }
    
    public abstract void writeTo(BufferedSink sink)
        ;
    
}
