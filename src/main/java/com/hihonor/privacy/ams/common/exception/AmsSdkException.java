/*
 * Runtime exception that carries a message and an optional numeric code. getMessage returns the
 * message stored here rather than the one held by RuntimeException.
 */
package com.hihonor.privacy.ams.common.exception;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.ErrorCode;

/**
 * AmsSdkException
 */
public class AmsSdkException extends RuntimeException {
    private static final long serialVersionUID = 501429036978030308L;

    private final String message;

    /**
     * Stays 0 for the constructors that take no ErrorCode.
     */
    private int code;

    /**
     * AmsSdkException
     *
     * @param message message
     */
    public AmsSdkException(String message) {
        super(message);
        this.message = message;
    }

    public AmsSdkException(Throwable cause) {
        super(cause);
        // The message is copied from the cause and may be null; a null cause throws
        // NullPointerException here.
        this.message = cause.getMessage();
    }

    /**
     * AmsSdkException
     *
     * @param message message
     * @param cause   cause
     */
    public AmsSdkException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }

    /**
     * AmsSdkException
     *
     * @param errorCode errorCode
     * @param message   message
     */
    public AmsSdkException(ErrorCode errorCode, String message) {
        // Both ErrorCode constructors call the no-argument super constructor, so the superclass
        // holds no message or cause; only the overridden getMessage exposes this text.
        code = errorCode.getCode();
        this.message = message;
    }

    /**
     * AmsSdkException
     *
     * @param errorCode errorCode
     */
    public AmsSdkException(ErrorCode errorCode) {
        code = errorCode.getCode();
        this.message = errorCode.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Nullable
    @Override
    public String getMessage() {
        return message;
    }
}
