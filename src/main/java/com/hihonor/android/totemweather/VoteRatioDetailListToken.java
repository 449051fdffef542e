/*
 * Gson type token capturing List<VoteRatioDetail>, which keeps the element type for
 * deserialization.
 */
package com.hihonor.android.totemweather;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteRatioDetail;

import java.util.List;

class VoteRatioDetailListToken extends TypeToken<List<VoteRatioDetail>> {
}
