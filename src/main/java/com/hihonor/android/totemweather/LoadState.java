package com.hihonor.android.totemweather;

/**
 * State of the travel assistant's origin/destination card and its button: loaded, loading,
 * shown but not clickable, or hidden.
 */
public enum LoadState {
    LOADED,
    LOADING,
    NOT_CLICKABLE,
    GONE
}
