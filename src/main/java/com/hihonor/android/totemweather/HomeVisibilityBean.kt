/*
 * A card bean that adds visibility, label, description and a jump link to the BaseCard fields,
 * with its own copy, equality and hash.
 */
package com.hihonor.android.totemweather

class HomeVisibilityBean : BaseCard() {
    var visibility: Float? = null
    var label: String? = null
    var description: String? = null
    var jumpLink: String? = null

    override fun computeKind(): Int {
        return 28
    }

    /**
     * Builds a new bean from the four fields of its own plus the eight BaseCard fields listed
     * here, set one by one.
     */
    override fun copy(): BaseCard {
        val bean = HomeVisibilityBean()
        bean.visibility = visibility
        bean.label = label
        bean.description = description
        bean.jumpLink = jumpLink
        bean.kind = kind
        bean.level = level
        bean.name = name
        bean.type = type
        bean.timeZone = timeZone
        bean.enabled = enabled
        bean.config = config
        bean.priority = priority
        return bean
    }

    /**
     * Extends BaseCard equality with visibility and label only. Description and jumpLink are
     * ignored here and in hashCode, so beans that differ only in those compare equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        val thatBean = other as HomeVisibilityBean
        if (visibility == null) {
            if (thatBean.visibility != null) {
                return false
            }
        } else if (thatBean.visibility == null
        || visibility!! != thatBean.visibility!!) {
            return false
        }
        if (label != thatBean.label) {
            return false
        }
        return true
    }

    /**
     * Uses the usual 31-multiplier hash over the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (visibility?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }
}
