package com.hihonor.android.totemweather;

import java.io.File;
import java.util.function.Function;

/**
 * Last step of the shared-preferences file migration: deletes the old file once its entries have
 * been copied, answering whether it was deleted.
 */
public final class StreamMappingFunction implements Function {
    private final int type;

    public StreamMappingFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        File file = (File) obj;
        boolean deleted = file.delete();
        if (!deleted) {
            Logger2.w("WeatherDatabaseHelper", "step " + type + " could not delete " + file.getName());
        }
        return deleted;
    }
}
