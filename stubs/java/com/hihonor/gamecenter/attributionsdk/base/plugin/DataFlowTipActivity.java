// Stand-in for com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.plugin;

/** The SDK's data-traffic tip page: holds the SDK configuration; the stand-in downloads nothing. */
public class DataFlowTipActivity extends android.app.Activity {
    public com.hihonor.gamecenter.attributionsdk.base.HnGWConfig a;
    public static final int b = 1;
    public static void a(android.content.Context a0, com.hihonor.gamecenter.attributionsdk.base.api.BaseGW a1, int a2) {
    }
}
