/*
 * Holds one shared read-only set that wraps a new KnownSetImpl.
 */
package com.hihonor.android.totemweather;

import java.util.Collections;
import java.util.Set;

public abstract class ConstantSets {
    
    public static final Set KNOWN_SET = Collections.unmodifiableSet(new KnownSetImpl());
}
