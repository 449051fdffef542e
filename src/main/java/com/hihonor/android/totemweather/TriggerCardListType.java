/*
 * Gson type token capturing List<? extends TriggerCard>, so the generic element type survives
 * erasure when deserializing.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.entity.TriggerCard;

import java.util.List;

public final class TriggerCardListType extends TypeToken<List<? extends TriggerCard>> {
    TriggerCardListType() {
    }
}
