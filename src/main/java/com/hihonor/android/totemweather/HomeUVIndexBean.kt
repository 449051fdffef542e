/*
 * UV-index home card that reports kind 24 and holds an index, a level, advice and a date. copy
 * duplicates these plus the base card fields, and equals and hashCode combine the base class
 * result with the four own fields.
 */
package com.hihonor.android.totemweather

class HomeUVIndexBean : BaseCard()
{
    var uvIndex = 0
    var level6 = ""
    var advice = ""
    var date = ""

    override fun computeKind(): Int {
        return 24
    }

    /**
     * kind is taken from the source rather than from computeKind, so the copy keeps whatever kind
     * the original holds.
     */
    override fun copy(): BaseCard {
        val card = HomeUVIndexBean()
        card.uvIndex = uvIndex
        card.level6 = level6
        card.advice = advice
        card.date = date
        card.kind = kind
        card.level = level
        card.name = name
        card.type = type
        card.timeZone = timeZone
        card.enabled = enabled
        card.config = config
        card.priority = priority
        return card
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals a HomeUVIndexBean.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as HomeUVIndexBean

        if (uvIndex != other.uvIndex) return false
        if (level6 != other.level6) return false
        if (advice != other.advice) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Each own field is mixed in with the 31 multiplier, so cards equal under equals give
        // equal hashes.
        result = 31 * result + uvIndex
        result = 31 * result + level6.hashCode()
        result = 31 * result + advice.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }
}
