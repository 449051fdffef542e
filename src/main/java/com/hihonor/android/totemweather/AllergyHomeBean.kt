/*
 * Home card that holds a list of allergy entries and reports kind code 405.
 */
package com.hihonor.android.totemweather

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 过敏信息卡片
 * @property typeName String
 * @property items CopyOnWriteArrayList<Any>?
 */
class AllergyHomeBean : BaseCard() {
    private val typeName = "AllergyHomeBean"
    var items: CopyOnWriteArrayList<Any>? = CopyOnWriteArrayList()

    /**
     * This is a shallow copy. The new card shares the same items list object, so changes to one
     * card's list show in the other.
     */
    override fun copy(): BaseCard {
        val baseCard = AllergyHomeBean()
        baseCard.items = items
        baseCard.kind = kind
        baseCard.level = level
        baseCard.name = name
        baseCard.type = type
        baseCard.timeZone = timeZone
        baseCard.enabled = enabled
        baseCard.config = config
        baseCard.priority = priority
        return baseCard
    }

    override fun computeKind(): Int {
        return 405
    }

    fun getTypeName(): String {
        return typeName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AllergyHomeBean

        if (items != other.items) return false

        return true
    }

    /**
     * typeName is the same constant on every instance, so adding it to the hash keeps equal cards
     * hashing equally. Equality only adds the items comparison to BaseCard's check.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + typeName.hashCode()
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }
}
