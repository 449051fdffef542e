package com.dorbebex.mage;

import java.util.Optional;

/**
 * Lets a MAGEActivity answer the engine's application meta-data queries; an empty answer makes
 * the engine fall back to the manifest's meta-data.
 */
public final class ApplicationMetaDataCallback implements MAGEEngineApi.MAGEApplicationMetaDataCallback {
    public final MAGEActivity activity;

    public ApplicationMetaDataCallback(MAGEActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Optional<Boolean> getApplicationMetaBoolean(String name) {
        return this.activity.getApplicationMetaBoolean(name);
    }

    @Override
    public final Optional<Integer> getApplicationMetaInt(String name) {
        return this.activity.getApplicationMetaInt(name);
    }

    @Override
    public final Optional<String> getApplicationMetaString(String name) {
        return this.activity.getApplicationMetaString(name);
    }
}
