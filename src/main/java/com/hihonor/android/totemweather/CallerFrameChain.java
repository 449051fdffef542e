/*
 * Links a call frame to the frame above it, so a chain can be walked upward through
 * getCallerFrame.
 */
package com.hihonor.android.totemweather;

public interface CallerFrameChain {
    /**
     * 上层调用栈
     * @return CallerFrameChain
     */
    CallerFrameChain getCallerFrame();
}
