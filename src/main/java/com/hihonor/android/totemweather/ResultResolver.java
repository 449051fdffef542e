/*
 * Named, prioritized resolver turning a result list into a CopyableState.
 */
package com.hihonor.android.totemweather;

import java.util.List;

public interface ResultResolver {
    String getName();

    int getPriority();

    CopyableState resolve(List result);
}
