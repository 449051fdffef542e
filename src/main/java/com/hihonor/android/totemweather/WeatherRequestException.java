package com.hihonor.android.totemweather;

public final class WeatherRequestException extends Exception {
    private String errorCode;
    private String errorDetail;

    /**
     * This constructor leaves errorDetail null.
     */
    public WeatherRequestException(String code, String message) {
        super(message);
        errorCode = code;
    }

    /**
     * The argument order is detail, then code, then message.
     */
    public WeatherRequestException(String detail, String code, String message) {
        super(message);
        errorDetail = detail;
        errorCode = code;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorDetail() {
        return errorDetail;
    }

    /**
     * The detail given first to the three-argument constructor is the url of the failed request,
     * as with WeatherParseException.getRequestUrl.
     */
    public final String getRequestUrl() {
        return errorDetail;
    }
}
