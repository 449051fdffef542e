/*
 * An abstract resource whose subclasses must return a CopyableState copy of themselves.
 */
package com.hihonor.android.totemweather;

public abstract class CopyableState extends AbstractResource {
    public abstract CopyableState copy();
}
