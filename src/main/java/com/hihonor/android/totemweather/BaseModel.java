/*
 * Abstract base type with no members of its own.
 */
package com.hihonor.android.totemweather;

public abstract class BaseModel {}
