package com.hihonor.android.totemweather;

/**
 * Identity token that BuildersKt keeps as {@code INTERNAL_MARKER}; only its reference is compared.
 */
public final class InternalMarker {
}
