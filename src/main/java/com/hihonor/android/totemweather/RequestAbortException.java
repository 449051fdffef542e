package com.hihonor.android.totemweather;

/**
 * A vendor request that was stopped. A parser that swallows its other runtime errors while
 * fetching an optional part (AccuWeatherParser's parent-city air quality) passes this one on.
 */
public class RequestAbortException extends RuntimeException {
}
