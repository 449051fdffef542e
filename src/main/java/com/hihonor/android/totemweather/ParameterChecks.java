package com.hihonor.android.totemweather;

/**
 * Declares no members; every check is inherited from Preconditions.
 */
public final class ParameterChecks extends Preconditions {
}
