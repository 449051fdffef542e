package com.hihonor.android.totemweather;

/**
 * Declares no members; its callers only hold an instance. The checks themselves are the static
 * methods of Preconditions, which cannot be extended.
 */
public final class ParameterChecks {
}
