package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.allergy.advice.PhraseItem;

import java.util.List;
import java.util.Map;

/**
 * Gson type of allergy_advice.json: allergy type, then level as text, then the advice phrases.
 */
final class AdviceMapTypeToken extends TypeToken<Map<String, Map<String, List<PhraseItem>>>> {
    AdviceMapTypeToken() {
    }
}
