// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.interaction.display;

/**
 * Result of a display request: instance and code.
 */
public class InteractionResult {
    private final String instanceId;
    private final int resultCode;

    public InteractionResult(String instanceId, int resultCode) {
        this.instanceId = instanceId;
        this.resultCode = resultCode;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public int getResultCode() {
        return resultCode;
    }
}
