// Stand-in for com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.plugin;

/** Stand-in for DataFlowTipActivity: only the members the app calls. */
public class DataFlowTipActivity extends android.app.Activity {
    public com.hihonor.gamecenter.attributionsdk.recordreport.IAttributionConfig a;
    public static final int b = 1;
    public static void a(android.app.Activity a0, com.hihonor.gamecenter.attributionsdk.base.api.BaseGW a1, int a2) {
    }
}
