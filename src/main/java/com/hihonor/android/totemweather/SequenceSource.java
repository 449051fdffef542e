package com.hihonor.android.totemweather;

import java.util.Iterator;

/**
 * A lazily evaluated sequence of values: each iterator() call walks the values from the start.
 */
public interface SequenceSource {
    Iterator iterator();
}
