/*
 * Carries a suggestion text and its jump targets, which Gson reads from either "jumpTarget" or
 * "jumpTargets" through StringListAdapter; equals and hashCode compare the targets as sets.
 */
package com.hihonor.android.totemweather.datamodel.data

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.hihonor.android.totemweather.datamodel.datamodel.StringListAdapter

@Keep
data class AppSuggestionParams(val text: String?, @JsonAdapter(StringListAdapter::class)
@SerializedName(value = "jumpTarget", alternate = ["jumpTargets"])
var jumpTarget: List<String>?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppSuggestionParams

        if (text != other.text) return false
        // Jump targets are compared ignoring order and duplicates
        jumpTarget?.toSet()?.let {
            other.jumpTarget?.toSet()?.let { set ->
                return it == set
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        // Hashes the target set rather than the list, so ["a","b","a"] and ["b","a"] hash alike,
        // as equals requires.
        result = 31 * result + (jumpTarget?.let { it.toSet().hashCode() } ?: 0)
        return result
    }
}
