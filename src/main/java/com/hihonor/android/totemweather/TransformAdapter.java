/*
 * Binds one data source to a dispatcher: apply(resource) returns dispatcher.dispatch(source,
 * resource), reusing the same source on every call.
 */
package com.hihonor.android.totemweather;

final class TransformAdapter {
    final Dispatcher dispatcher;
    private final DataSource2 source;

    TransformAdapter(Dispatcher dispatcher, DataSource2 dataSource2) {
        this.dispatcher = dispatcher;
        this.source = dataSource2;
    }

    public final ResourceInterface apply(ResourceInterface resourceInterface) {
        return this.dispatcher.dispatch(this.source, resourceInterface);
    }
}
