package com.hihonor.android.totemweather;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

// 支持应用级 CoroutineScope 的获取
public abstract class ApplicationScope {

    /**
     * Created once at class load and shared by all callers for the life of the process: a
     * supervisor job, so one failed child does not cancel the others, on the default dispatcher.
     */
    private static final CoroutineScope scope = BuildersKt
            .createScope(BuildersKt.createSupervisorJob().plus(Dispatchers.getDefault()));

    public static CoroutineScope getScope() {
        return scope;
    }
}
