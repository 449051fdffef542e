/*
 * Empty abstract base class declaring no fields or methods.
 */
package com.hihonor.android.totemweather;

public abstract class TrackSelectionParameters{
}
