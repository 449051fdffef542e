package com.hihonor.android.totemweather;

// 支持应用级 CoroutineScope 的获取
public abstract class ApplicationScope {

    /**
     * Created once at class load and shared by all callers for the life of the process.
     */
    private static final CoroutineScopeImpl scope = BuildersKt
            .createScope(((ScopeContext) WeatherUtils4.createDefaultCallback()).combine(Defaults.getDefaultTheme()));

    public static CoroutineScopeImpl getScope() {
        return scope;
    }
}
