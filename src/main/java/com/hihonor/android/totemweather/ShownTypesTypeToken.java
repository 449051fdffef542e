package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashSet;

/**
 * Gson type of the stored set of allergy types whose suggestion dialog was already shown.
 */
final class ShownTypesTypeToken extends TypeToken<LinkedHashSet<String>> {
    ShownTypesTypeToken() {
    }
}
