package com.hihonor.android.totemweather;

/**
 * The state sink a power kit client registers with the service; StateSinkStub hands each
 * callback to the listeners of that client.
 */
final class PowerKitStateSink extends StateSinkStub {
    final ServiceConnector client;

    PowerKitStateSink(ServiceConnector client) {
        this.client = client;
    }
}
