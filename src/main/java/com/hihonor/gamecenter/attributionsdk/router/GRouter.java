/*
 * Keeps one process-wide registry of IProvider objects, shared by every GRouter because the map is
 * static. add stores a provider under its runtime class's simple name, and get looks one up using
 * another instance of that class.
 */
package com.hihonor.gamecenter.attributionsdk.router;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.routerprovider.IProvider;

import java.util.HashMap;

@Keep
public class GRouter {
    private static final String TAG = "GRouter";

    // Providers keyed by their simple class name
    private static final HashMap<String, IProvider> map = new HashMap<>();

    GRouter() {

    }

    public static GRouter getInstance() {
        return GRouterHolder.instance;
    }

    public void add(IProvider routerBase) {
        // A later provider with the same simple name replaces the earlier one, even if its class
        // is in another package.
        map.put(routerBase.getClass().getSimpleName(), routerBase);
    }

    public IProvider get(IProvider routerBase) {
        return map.get(routerBase.getClass().getSimpleName());
    }
}
