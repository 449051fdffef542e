/*
 * Card model for the tidal section, reporting card kind 31. equals compares city, temperatures,
 * lists and display fields on top of the base card's own check, and hashCode mirrors it. copy
 * builds a new bean that shares list and tidal-day references with the source. hasData and scale
 * take no part in equality.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo
import java.util.concurrent.CopyOnWriteArrayList

class HomeTidalBean : BaseCard() {

    var cityName = ""
    var location = ""
    var selectedId: String = "-1"
    var highTemp = 0.0f
    var lowTemp = 0.0f
    var avgTemp = 0.0f
    var dayCount = 3
    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so iterating while another thread changes
     * the list does not throw ConcurrentModificationException.
     */
    var dailyList: List<Any> = CopyOnWriteArrayList<Any>()
    var hourlyList: List<Any> = CopyOnWriteArrayList<Any>()
    /**
     * Fixed at 1.0, and neither compared nor copied.
     */
    val scale = 1.0f
    var tidalDay = TidalDayInfo()
    var tidalList = CopyOnWriteArrayList<Any>()
    var title = ""
    var visible = true
    /** Set by the builder: true once the station's day and hourly tide data were filled in. */
    var hasData = false

    /**
     * Fixed kind value that identifies this card type.
     */
    override fun computeKind(): Int {
        return 31
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        try {
            if (other == null || javaClass != other.javaClass) return false
            // The base card's fields are checked through super.equals before the tidal fields.
            if (!super.equals(other)) return false
            other as HomeTidalBean

            if (cityName != other.cityName) return false
            if (location != other.location) return false
            if (selectedId != other.selectedId) return false
            // High temperature is compared by its whole-number part only.
            if (highTemp.toInt() != other.highTemp.toInt()) return false
            if (lowTemp != other.lowTemp) return false
            if (avgTemp != other.avgTemp) return false
            if (dayCount != other.dayCount) return false
            if (dailyList != other.dailyList) return false
            if (hourlyList != other.hourlyList) return false
            if (tidalDay != other.tidalDay) return false
            if (tidalList != other.tidalList) return false
            if (title != other.title) return false
            if (visible != other.visible) return false
        } catch (exception: Throwable) {
            LogUtils.logInfoConcat("equals error msg:", exception.message, "MagicUtil")
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + cityName.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + selectedId.hashCode()
        // Only the whole-number part of highTemp is hashed, matching equals. For example, 21.3 and
        // 21.9 both contribute 21.
        result = 31 * result + highTemp.toInt()
        result = 31 * result + lowTemp.hashCode()
        result = 31 * result + avgTemp.hashCode()
        result = 31 * result + tidalDay.hashCode()
        result = 31 * result + tidalList.hashCode()
        result = 31 * result + dayCount
        result = 31 * result + dailyList.hashCode()
        result = 31 * result + hourlyList.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + visible.hashCode()
        return result
    }

    /**
     * The copy is a new bean, but dailyList, hourlyList, tidalList and tidalDay are the same
     * objects. Changing their contents through the copy also changes the source.
     */
    override fun copy(): BaseCard {
        val tidal = HomeTidalBean()
        tidal.cityName = this.cityName
        tidal.location = this.location
        tidal.selectedId = this.selectedId
        tidal.highTemp = this.highTemp
        tidal.lowTemp = this.lowTemp
        tidal.avgTemp = this.avgTemp
        tidal.tidalDay = this.tidalDay
        tidal.tidalList = this.tidalList
        tidal.dayCount = this.dayCount
        tidal.dailyList = this.dailyList
        tidal.hourlyList = this.hourlyList
        // The base-card fields are copied along with the tidal fields, so the copy reports the
        // same kind, level and config.
        tidal.kind = this.kind
        tidal.level = this.level
        tidal.name = this.name
        tidal.type = this.type
        tidal.timeZone = this.timeZone
        tidal.enabled = this.enabled
        tidal.config = this.config
        tidal.priority = this.priority
        tidal.title = this.title
        tidal.visible = this.visible
        tidal.hasData = this.hasData
        return tidal
    }
}
