/*
 * Holds one vote activity: its scene, code, title, time window, answer options and an extension
 * string, read from JSON through Gson's field names and stored in a content provider table. The
 * companion object supplies that table's name, column names, default sort order and URI. clone
 * gives the copy its own options list. writeToParcel lays the fields out in a fixed order that the
 * external creator must read back in the same order.
 */
package com.hihonor.android.totemweather.datamodel.po

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.hihonor.android.totemweather.VoteActivityPoCreator
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteOptions

/**
 * 调查活动信息
 */
data class VoteActivityPo(

    /**
     * 调查场景
     */
    @SerializedName("scene")
    var scene: String?,

    /**
     * 调查代号
     */
    @SerializedName("activityCode")
    var activityCode: String?,

    /**
     * 调查标题
     */
    @SerializedName("activityTitle")
    var activityTitle: String?,

    /**
     * 开始时间
     */
    @SerializedName("startTime")
    var startTime: Long,

    /**
     * 结束时间
     */
    @SerializedName("endTime")
    var endTime: Long,

    /**
     * 调查选项
     */
    @SerializedName("options")
    var voteOptions: List<VoteOptions>?,

    /**
     * 扩展字段
     */
    @SerializedName("ext")
    var ext: String?,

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
     * The column names are snake_case while the JSON names are camelCase, so cursor and
     * ContentValues mapping must use these constants, not the Gson names.
     */
    companion object {

        const val TABLE_NAME_VOTE_ACTIVITY = "WeatherVoteActivityInfo"

        /**
         * 默认 sort
         */
        const val DEFAULT_SORT = "id ASC"

        const val ID = "id"

        const val SCENE = "scene"

        const val ACTIVITY_CODE = "activity_code"

        const val ACTIVITY_TITLE = "activity_title"

        const val START_TIME = "start_time"

        const val END_TIME = "end_time"

        const val OPTIONS = "options"

        const val EXT = "ext"

        const val VALID_TIME = "valid_time"

        const val UPDATE_TIME = "update_time"

        @JvmField
        val CREATOR = VoteActivityPoCreator()

        private val CONTENT_VOTE_ACTIVITY_URI =
            Uri.parse("content://com.hihonor.android.weather/WeatherVoteActivityInfo")

        @JvmStatic
        fun getContentVoteActivityUri(): Uri {
            return CONTENT_VOTE_ACTIVITY_URI
        }
    }

    public override fun clone(): Any {
        val voteActivityPo: VoteActivityPo
        try {
            // Object.clone makes a shallow field copy; because the class implements Cloneable, the
            // catch branch should not be reached, and reaching it is treated as an assertion
            // failure.
            voteActivityPo = super.clone() as VoteActivityPo
        } catch (e: CloneNotSupportedException) {
            throw AssertionError()
        }

        voteActivityPo.scene = scene
        voteActivityPo.activityCode = activityCode
        voteActivityPo.activityTitle = activityTitle
        voteActivityPo.startTime = startTime
        voteActivityPo.endTime = endTime
        voteActivityPo.ext = ext
        voteActivityPo.updateTime = updateTime
        voteActivityPo.validTime = validTime
        // Copying into a new ArrayList means adding or removing options on the clone leaves the
        // original list unchanged, though both lists still point to the same VoteOptions objects.
        if (voteOptions != null) {
            voteActivityPo.voteOptions = ArrayList(voteOptions!!)
        } else {
            voteActivityPo.voteOptions = null
        }

        return voteActivityPo
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is scene, code, title, start, end, options, ext, validTime, updateTime;
     * writeTypedList writes a -1 count for a null list so that null can be restored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scene)
        parcel.writeString(activityCode)
        parcel.writeString(activityTitle)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeTypedList(voteOptions)
        parcel.writeString(ext)
        parcel.writeLong(validTime)
        parcel.writeLong(updateTime)
    }
}
