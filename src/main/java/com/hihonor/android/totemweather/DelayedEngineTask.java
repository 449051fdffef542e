/*
 * Runnable that defers one of two engine actions, chosen by kind. Kind 0 treats the target as a
 * SharedTransition and fires its timeout; any other kind asks a MAGEEngineApi target to render. A
 * target whose type does not match the kind fails with ClassCastException.
 */
package com.hihonor.android.totemweather;

import com.hihonor.transitionengine.transition.SharedTransition;
import com.dorbebex.mage.MAGEEngineApi;

public final class DelayedEngineTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedEngineTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                SharedTransition.onTimeout((SharedTransition) target);
                return;
            default:
                ((MAGEEngineApi) target).requestRender();
                return;
        }
    }
}
