/*
 * Packages one of two deferred analytics calls as a Function1. caseId picks the call, while target
 * and argument are held as Object and cast only inside apply. A mismatched pairing therefore fails
 * there with a ClassCastException, not at construction.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.o0;
import com.hihonor.hianalytics.threads.Function1;

import java.util.List;

public final class AnalyticsTask implements Function1 {
  public final int caseId;

  public final Object target;

  public final int index;

  public final Object argument;

  public AnalyticsTask(Object target, int index, Object argument, int caseId) {
    this.caseId = caseId;
    this.target = target;
    this.index = index;
    this.argument = argument;
  }

  @Override
  public final Object apply() {
    int selectedCase = caseId;
    int taskIndex = index;
    Object taskArgument = argument;
    Object taskTarget = target;
    switch (selectedCase) {
      case 0: {
        return com.hihonor.hianalytics.hnha.c3.e(
            (com.hihonor.hianalytics.hnha.i0) taskTarget,
            taskIndex,
            (o0) taskArgument);
      }

      // Any caseId other than 0 takes this branch, which expects a z2 target and a List argument.
      default: {
        return com.hihonor.hianalytics.hnha.z2.d((com.hihonor.hianalytics.hnha.z2) taskTarget, taskIndex,
            (List) taskArgument);
      }
    }

  }
}
