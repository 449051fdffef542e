/*
 * Abstract unchecked exception with an errorMessage field separate from the exception message. The
 * field is null until clearErrorMessage, its only writer here, sets it to an empty string.
 */
package com.hihonor.android.totemweather;

public abstract class ErrorMessageException extends RuntimeException {
    private String errorMessage;

    public ErrorMessageException(String str) {
        super(str);
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void clearErrorMessage() {
        this.errorMessage = "";
    }
}
