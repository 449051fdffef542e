/*
 * Holds a pressure value with its title and description as a card on the home page, on top of the
 * BaseCard fields. copy builds an independent bean carrying both its own and the base fields, and
 * equals and hashCode combine the base class's comparison with the three fields declared here.
 */
package com.hihonor.android.totemweather

class HomePressureBean : BaseCard() {

    var pressure: Float = 0.toFloat()

    var title = ""

    var description = ""

    /**
     * Returns a fixed kind that marks this card type.
     */
    override fun computeKind(): Int {
        return 25
    }

    /**
     * config is assigned as it is, so the copy shares whatever object it refers to.
     */
    override fun copy(): BaseCard {
        val bean = HomePressureBean()
        bean.pressure = pressure
        bean.title = title
        bean.description = description
        bean.description = description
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
     * The exact-class check means a subclass instance never equals this bean, and the base fields
     * are compared before the local ones.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that = other as HomePressureBean

        if (pressure != that.pressure) {
            return false
        }
        if (title != that.title) {
            return false
        }
        if (description != that.description) {
            return false
        }

        return true
    }

    /**
     * Starts from the base hash and mixes in the same three fields that equals compares, keeping
     * equal beans' hashes equal.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + pressure.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }
}
