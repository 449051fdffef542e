/*
 * Gson TypeAdapter declared for Object values, overriding the streaming read and write methods
 * Gson calls once this adapter is registered.
 */
package com.hihonor.gamecenter.attributionsdk.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class ObjectAdapter extends TypeAdapter<Object> {
    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) {
        throw null;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) {
        obj.getClass();
        throw null;
    }
}
