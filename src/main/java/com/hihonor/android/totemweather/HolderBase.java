package com.hihonor.android.totemweather;

/**
 * Base of the mutable value holders (LongValueHolder) that lambdas share to write a captured
 * local.
 */
public abstract class HolderBase {
}
