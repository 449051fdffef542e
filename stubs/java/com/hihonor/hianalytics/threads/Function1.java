// Stand-in for the analytics SDK's deferred value (com.hihonor.hianalytics.threads.Function1).
package com.hihonor.hianalytics.threads;

/**
 * A value computed only when asked for, such as a log message or a task's result.
 */
public interface Function1 {
    Object apply();
}
