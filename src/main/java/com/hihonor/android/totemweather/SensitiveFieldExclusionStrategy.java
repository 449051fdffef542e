/*
 * Gson exclusion strategy that keeps every class but skips any field named exactly sign, jwtToken
 * or escape.
 */
package com.hihonor.android.totemweather;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

final class SensitiveFieldExclusionStrategy
    implements ExclusionStrategy {
    @Override
    public final boolean shouldSkipClass(Class cls) {
        return false;
    }

    @Override
    public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getName().equals("sign") || fieldAttributes.getName().equals("jwtToken")
            || fieldAttributes.getName().equals("escape");
    }
}
