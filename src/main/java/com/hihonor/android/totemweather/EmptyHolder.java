/*
 * Declares no fields, constructors or methods; being final, it cannot be extended.
 */
package com.hihonor.android.totemweather;

public final class EmptyHolder {
}
