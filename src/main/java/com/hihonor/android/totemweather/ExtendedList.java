/*
 * A raw List that also carries the ExtraMarker type; it declares no members.
 */
package com.hihonor.android.totemweather;

import java.util.List;

public interface ExtendedList extends List, ExtraMarker {

}
