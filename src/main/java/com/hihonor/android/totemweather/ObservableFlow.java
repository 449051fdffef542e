/*
 * Interface combining Marker2 and Annotated without declaring members of its own.
 */
package com.hihonor.android.totemweather;

public interface ObservableFlow extends Marker2, Annotated {
}
