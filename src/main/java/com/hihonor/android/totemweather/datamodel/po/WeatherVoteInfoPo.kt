/*
 * Holds one city's vote result: the weather id, the city code, the activity code and scene, an
 * extension string and per-option ratio details, read from JSON through Gson's field names and
 * stored in a content provider table. The companion object gives the column names, the default
 * sort order, the provider URI and the dir and item MIME types. clone gives the copy its own
 * options list. writeToParcel lays the fields out in a fixed order, starting with the int
 * weatherId, and the external creator must read them back in that same order.
 */
package com.hihonor.android.totemweather.datamodel.po

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.hihonor.android.totemweather.WeatherVoteInfoPoCreator
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteRatioDetail

/**
 * 调查选项信息和投票结果
 */
data class WeatherVoteInfoPo(

    /**
     * 天气 id
     */
    @SerializedName("weatherId")
    var weatherId: Int,

    /**
     * 城市代码
     */
    @SerializedName("cityCodeDc")
    var cityCodeDc: String?,

    /**
     * 调查代号
     */
    @SerializedName("activityCode")
    var activityCode: String?,

    /**
     * 调查场景
     */
    @SerializedName("scene")
    var scene: String?,

    /**
     * 扩展字段
     */
    @SerializedName("ext")
    var ext: String?,

    /**
     * 调查选项结果
     */
    @SerializedName("options")
    var voteOptions: List<VoteRatioDetail>?,

    /**
     * 有效时间
     */
    @SerializedName("validTime")
    var validTime: Long,

    /**
     * 数据更新时间
     */
    @SerializedName("updateTime")
    var updateTime: Long
) : Cloneable, Parcelable {

    /**
     * The column names are snake_case while the JSON names are camelCase, so database mapping must
     * go through these constants; WEATHER_ID links a row to a weather record.
     */
    companion object {

        const val TABLE_NAME_WEATHER_VOTE_INFO = "WeatherVoteInfo"

        /**
         * 默认 sort
         */
        const val DEFAULT_SORT = "id ASC"

        const val ID = "id"

        const val CITY_CODE_DC = "city_code_dc"

        const val ACTIVITY_CODE = "activity_code"

        const val SCENE = "scene"

        const val EXT = "ext"

        const val OPTIONS = "options"

        const val VALID_TIME = "valid_time"

        const val UPDATE_TIME = "update_time"

        const val WEATHER_ID = "weather_id"

        @JvmField
        val CREATOR = WeatherVoteInfoPoCreator()

        /**
         * WeatherVoteInfo MIME 类型
         */
        const val CONTENT_DIR_TYPE_WEATHER_VOTE_INFO =
            "vnd.android.cursor.dir/vnd.honor.weather.vote"

        /**
         * The dir type describes a cursor over many rows and the item type a single row, following
         * Android's vnd.android.cursor convention for ContentProvider.getType.
         */
        const val CONTENT_ITEM_TYPE_WEATHER_VOTE_INFO =
            "vnd.android.cursor.item/vnd.honor.weather.vote"

        private val CONTENT_WEATHER_VOTE_INFO_URI =
            Uri.parse("content://com.hihonor.android.weather/WeatherVoteInfo")

        @JvmStatic
        fun getContentWeatherVoteInfoUri(): Uri {
            return CONTENT_WEATHER_VOTE_INFO_URI
        }
    }
    public override fun clone(): Any {
        val weatherVoteInfoPo: WeatherVoteInfoPo
        try {
            // The shallow copy from Object.clone already carries every field, so the catch only
            // guards a case that implementing Cloneable rules out.
            weatherVoteInfoPo = super.clone() as WeatherVoteInfoPo
        } catch (e: CloneNotSupportedException) {
            throw AssertionError()
        }

        weatherVoteInfoPo.weatherId = weatherId
        weatherVoteInfoPo.cityCodeDc = cityCodeDc
        weatherVoteInfoPo.activityCode = activityCode
        weatherVoteInfoPo.scene = scene
        weatherVoteInfoPo.ext = ext
        if (voteOptions != null) {
            // The new ArrayList stops the clone from sharing list structure with the original, but
            // the VoteRatioDetail elements themselves are still shared.
            weatherVoteInfoPo.voteOptions = ArrayList(voteOptions!!)
        } else {
            weatherVoteInfoPo.voteOptions = null
        }
        weatherVoteInfoPo.validTime = validTime
        weatherVoteInfoPo.updateTime = updateTime

        return weatherVoteInfoPo
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is weatherId, city code, activity code, scene, ext, options, validTime,
     * updateTime; it differs from VoteActivityPo's layout, so each creator must match its own
     * class.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(weatherId)
        parcel.writeString(cityCodeDc)
        parcel.writeString(activityCode)
        parcel.writeString(scene)
        parcel.writeString(ext)
        parcel.writeTypedList(voteOptions)
        parcel.writeLong(validTime)
        parcel.writeLong(updateTime)
    }
}
