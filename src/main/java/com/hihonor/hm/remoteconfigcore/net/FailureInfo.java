/*
 * Holds the key details of a failed request: an HTTP status code, a service-level code, a message
 * and an optional exception. Objects compare by value over all four fields, and hashCode mixes the
 * same fields so that equal objects hash alike. Only httpCode can change after construction.
 */
package com.hihonor.hm.remoteconfigcore.net;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 失败信息类, 只保留关键信息
 */
@Keep
public class FailureInfo {
    /**
     * The only mutable field. setHttpCode replaces it, which also changes what equals and hashCode
     * return for this object.
     */
    private int httpCode;
    private final int serviceCode;
    private final String message;
    private final Exception exception;

    /**
     * constructor
     * @param httpCode httpCode
     * @param serviceCode serviceCode
     * @param message message
     * @param e e
     */
    public FailureInfo(int httpCode, int serviceCode, String message, Exception e) {
        this.httpCode = httpCode;
        this.serviceCode = serviceCode;
        this.message = message;
        exception = e;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses exact class comparison rather than instanceof, so a subclass instance never equals
        // a plain FailureInfo.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FailureInfo that = (FailureInfo) obj;
        if (httpCode != that.httpCode) {
            return false;
        }
        if (serviceCode != that.serviceCode) {
            return false;
        }
        if (!message.equals(that.message)) {
            return false;
        }
        // Objects.equals lets two null exceptions match.
        return Objects.equals(exception, that.exception);
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31. For example, httpCode 404 and
        // serviceCode 0 give 31*404+0 = 12524, and then the message hash is folded in as 31*12524
        // + hash.
        int result = httpCode;
        result = 31 * result + serviceCode;
        result = 31 * result + message.hashCode();
        // A null exception adds 0, in line with how equals treats two nulls as equal.
        result = 31 * result + (exception != null ? exception.hashCode() : 0);
        return result;
    }

    /**
     * getException
     * @return Exception
     */
    public Exception getException() {
        return exception;
    }

    /**
     * getHttpCode
     * @return int
     */
    public int getHttpCode() {
        return httpCode;
    }

    /**
     * getMessage
     * @return String
     */
    public String getMessage() {
        return message;
    }

    /**
     * getServiceCode
     * @return int
     */
    public int getServiceCode() {
        return serviceCode;
    }

    /**
     * setHttpCode
     * @param httpCode code
     */
    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "FailureInfo{"
                + "httpCode=" + httpCode
                + ", serviceCode=" + serviceCode
                + ", message='" + message + '\''
                + ", exception=" + exception
                + '}';
    }
}
