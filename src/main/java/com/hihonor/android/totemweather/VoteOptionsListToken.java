/*
 * Gson TypeToken that captures the generic type List<VoteOptions>, so Gson can read JSON arrays
 * into that list type.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteOptions;

import java.util.List;

class VoteOptionsListToken extends TypeToken<List<VoteOptions>> {
}
