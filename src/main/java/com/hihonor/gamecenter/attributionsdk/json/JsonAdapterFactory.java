/*
 * Gson TypeAdapterFactory. create returns null for a null type token, which Gson reads as this
 * factory not handling that type.
 */
package com.hihonor.gamecenter.attributionsdk.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class JsonAdapterFactory<T> implements TypeAdapterFactory {
    @Override // com.google.gson.TypeAdapterFactory
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken == null) {
            return null;
        }
        typeToken.getRawType();
        throw null;
    }
}
