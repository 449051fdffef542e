/*
 * Display callback that only logs the instance id and result code of a stopDisplay result under
 * the InteractionManager tag; it changes no state.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionResult;

public final class StopDisplayCallback implements InteractionDisplayManager.DisplayCallback {
    @Override // com.hihonor.android.interaction.InteractionDisplayManager.DisplayCallback
    public final void onResult(InteractionResult result) {
        Logger2.debug("InteractionManager",
                "stopDisplay ====> instanceId : " + result.getInstanceId() + ", resultCode : " + result.getResultCode());
    }
}
