package com.hihonor.android.totemweather;

/**
 * State of the travel assistant's origin/destination card and its button: loading, shown but not
 * clickable, loaded, or hidden. OriginDesViewHolder switches on the ordinal in this order.
 */
public enum LoadState {
    LOADING,
    NOT_CLICKABLE,
    LOADED,
    GONE
}
