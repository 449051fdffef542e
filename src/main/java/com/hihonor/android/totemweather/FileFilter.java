/*
 * Predicate that decides whether a given File is accepted.
 */
package com.hihonor.android.totemweather;

import java.io.File;

public interface FileFilter {
    boolean accept(File file);
}
