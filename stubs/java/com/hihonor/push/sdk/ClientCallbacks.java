// Stand-in for the push SDK's connection callbacks (com.hihonor.push.sdk.ClientCallbacks).
package com.hihonor.push.sdk;

/**
 * Callbacks of a push service connection.
 */
public final class ClientCallbacks {
    private ClientCallbacks() {
    }

    /**
     * Told when the connection fails, with the failure code.
     */
    public interface FailureCallback extends Callback {
        void onFailed(int result);
    }
}
