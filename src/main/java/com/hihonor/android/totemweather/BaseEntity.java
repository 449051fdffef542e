/*
 * Empty abstract base type with no fields or methods of its own, for other types to extend.
 */
package com.hihonor.android.totemweather;

public abstract class BaseEntity {
}
