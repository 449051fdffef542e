package com.hihonor.android.totemweather;

/**
 * An agreement SDK error: a numeric code with its message, as AmsSdkException and AmsSignException
 * record it.
 */
public final class ErrorCode {
    /**
     * A request model failed its own validity check.
     */
    public static final ErrorCode INVALID_PARAMETER = new ErrorCode(1001, "invalid parameter");

    /**
     * A request model's fields could not be read while checking them.
     */
    public static final ErrorCode PARAMETER_PARSING_ERROR = new ErrorCode(1002, "parameter parsing error");

    private final int code;

    private final String message;

    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
