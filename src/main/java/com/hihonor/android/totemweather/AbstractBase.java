/*
 * Empty abstract type with no members; subclasses gain only a shared supertype.
 */
package com.hihonor.android.totemweather;

public abstract class AbstractBase {
}
