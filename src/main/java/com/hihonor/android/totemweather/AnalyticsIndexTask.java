/*
 * Wraps a deferred call on a z2 instance as a hianalytics Function1. The constructor captures the
 * target, an index and a case selector, and apply returns whatever the selected static z2 method
 * returns.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

public final class AnalyticsIndexTask implements Function1 {
  public final int caseId;

  public final com.hihonor.hianalytics.hnha.z2 target;

  public final int index;

  public AnalyticsIndexTask(com.hihonor.hianalytics.hnha.z2 target, int index, int caseId) {
    this.caseId = caseId;
    this.target = target;
    this.index = index;
  }

  @Override
  public final Object apply() {
    int selectedCase = caseId;
    int taskIndex = index;
    com.hihonor.hianalytics.hnha.z2 taskTarget = target;
    Object result = null;
    switch (selectedCase) {
      case 0: {
        result = com.hihonor.hianalytics.hnha.z2.a(taskTarget, taskIndex);
        break;
      }

      // Every caseId other than 0, negatives included, lands here and calls z2.c instead of z2.a.
      default: {
        result = com.hihonor.hianalytics.hnha.z2.c(taskTarget, taskIndex);
      }
    }

    return result;
  }
}
