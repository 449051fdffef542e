/*
 * Exception for signing errors that keeps its own message and code fields, shadowing those of
 * AmsSdkException. Its overridden getters read only these local fields.
 */
package com.hihonor.privacy.ams.common.exception;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.ErrorCode;

/**
 * AmsSignException
 */
public class AmsSignException extends AmsSdkException {
    private static final long serialVersionUID = 501429036978030308L;

    private final String message;

    /**
     * Set only by the int and ErrorCode constructors; the other constructors leave it 0.
     */
    private int code;

    /**
     * AmsSignException
     *
     * @param message message
     */
    public AmsSignException(String message) {
        super(message);
        this.message = message;
    }

    /**
     * AmsSignException
     *
     * @param code    code
     * @param message message
     */
    public AmsSignException(int code, String message) {
        // The parent receives only the message, so its own code stays 0; the overridden getCode
        // returns the value set here instead.
        super(message);
        this.code = code;
        this.message = message;
    }

    public AmsSignException(Throwable cause) {
        super(cause);
        this.message = cause.getMessage();
    }

    /**
     * AmsSignException
     *
     * @param errorCode errorCode
     */
    public AmsSignException(ErrorCode errorCode) {
        // super(errorCode) also sets the parent's code, but callers see only this local copy
        // through the overridden getCode.
        super(errorCode);
        code = errorCode.getCode();
        this.message = errorCode.getMessage();
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    @Nullable
    public String getMessage() {
        return message;
    }
}
