package com.hihonor.android.totemweather;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty, read-only list handed out where a result has no elements.
 */
public final class EmptyLists {
    /** The empty list. */
    public static final List INSTANCE = Collections.emptyList();
    /** The same empty list as INSTANCE. */
    public static final List EMPTY = INSTANCE;
    /** The same empty list as INSTANCE. */
    public static final List EMPTY_LIST = INSTANCE;

    private EmptyLists() {
    }
}
