/*
 * Declares one method for types that can return a list of annotations.
 */
package com.hihonor.android.totemweather;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
