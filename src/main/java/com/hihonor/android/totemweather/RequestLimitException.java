package com.hihonor.android.totemweather;

/**
 * A vendor request refused because the request limit is reached. Like RequestAbortException, it is
 * passed on by a parser that swallows its other runtime errors.
 */
public class RequestLimitException extends RuntimeException {
}
