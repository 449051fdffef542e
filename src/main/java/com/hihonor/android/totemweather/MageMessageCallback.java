/*
 * Adapts a MAGE engine message callback to one target object, forwarding both message strings to
 * the static dispatch method that matches the target's kind.
 */
package com.hihonor.android.totemweather;

import com.dorbebex.mage.MAGEActivity;
import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.business.MAGEBaseBusinessEngine;

public final class MageMessageCallback implements MAGEEngineApi.MAGEEngineMessageCallback {
    /**
     * Selects the dispatch target kind. It must match the runtime class of target, or the cast in
     * onMessage throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public MageMessageCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // com.dorbebex.mage.MAGEEngineApi.MAGEEngineMessageCallback
    public final void onMessage(String s, String s2) {
        // type 0 forwards to a MAGEActivity, any other type to a MAGEBaseBusinessEngine
        switch (this.type) {
            case 0:
                MAGEActivity.dispatchEngineMessage((MAGEActivity) this.target, s, s2);
                return;
            default:
                MAGEBaseBusinessEngine.dispatchEngineMessage((MAGEBaseBusinessEngine) this.target, s, s2);
                return;
        }
    }
}
