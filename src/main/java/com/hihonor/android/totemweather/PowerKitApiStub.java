package com.hihonor.android.totemweather;

/**
 * Service side of the power kit binder interface as the app sees it: only the default
 * implementation slot that PowerKitApiProxy reads when the service does not handle a
 * transaction. The app installs none, so it stays 0 and the proxy goes on to read the reply.
 */
final class PowerKitApiStub {
    static int fallback;

    private PowerKitApiStub() {
    }
}
