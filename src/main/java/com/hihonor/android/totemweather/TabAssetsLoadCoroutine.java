/*
 * Kotlin suspend lambda that loads tab assets for a manager and completes with the manager's
 * vendor tab config, or null if none is set. create copies the captured context and manager with a
 * new continuation, and invoke runs create and then invokeSuspend with Unit. invokeSuspend has no
 * suspension point and finishes in one step.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.secondpage.assets.WeatherVendorTabConfig;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 加载标签资源协程
 */
final class TabAssetsLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final Context context;

    final TabAssetsManager manager;

    TabAssetsLoadCoroutine(Context context, TabAssetsManager manager, Continuation continuation) {
        // Arity 2 matches Function2: a coroutine scope and a continuation.
        super(2, continuation);
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TabAssetsLoadCoroutine(context, manager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not kept; only the continuation goes into the new
        // instance.
        return ((TabAssetsLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineSingletons = CoroutineState.COROUTINE_SUSPENDED;
        // The resume value passes through throwOnFailure before any work; on the first run it is
        // Unit.
        Preconditions.throwOnFailure(obj);
        Context context = this.context;
        // A null context is only logged, and loading still goes ahead with null.
        if (context == null) {
            Logger2.error("TabAssetsManager", "asyncLoadTagAssets context is null");
        }
        TabAssetsManager.loadTabAssets(manager, context);
        TabAssetsManager tabAssetsManager = manager;
        WeatherVendorTabConfig weatherVendorTabConfig = TabAssetsManager.getTabConfig(tabAssetsManager);
        // Only a config value or null is returned, never the suspended marker read above.
        if (weatherVendorTabConfig != null) {
            Logger2.info("TabAssetsManager", "asyncLoadTagAssets success ");
            return weatherVendorTabConfig;
        }
        return null;
    }
}
