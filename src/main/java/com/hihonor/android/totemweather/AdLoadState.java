package com.hihonor.android.totemweather;

/**
 * Whether an ad for a city (AdState.loadState) is being loaded right now.
 */
public enum AdLoadState {
    NOT_LOADING,
    LOADING
}
