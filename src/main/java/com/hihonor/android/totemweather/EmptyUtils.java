/*
 * Declares no members, so only Java's implicit public constructor exists.
 */
package com.hihonor.android.totemweather;

public final class EmptyUtils {
}
