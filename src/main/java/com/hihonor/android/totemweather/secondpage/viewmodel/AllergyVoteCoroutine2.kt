/*
 * Submits an allergy vote through weatherUtil and stores the result in weatherVoteInfo. If a
 * result and cityInfo both exist, it records the vote time, builds a vote bean and posts it
 * through voteEventLiveData; otherwise it shows a short toast.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel

import android.widget.Toast
import com.hihonor.android.totemweather.AllergyVoteEvent
import com.hihonor.android.totemweather.saveAllergyVoteTime
import com.hihonor.android.totemweather.ConfigDataHelper
import com.hihonor.android.totemweather.WeatherApplication
import com.hihonor.android.totemweather.datamodel.po.WeatherVoteInfoPo

/**
 * 功能：异步更新过敏投票接口
 */
internal suspend fun AllergyDataViewModel.allergyVoteCoroutine2(typeId: Int?, voteDate: String?, allergySubType: String?) {
    // Every argument is forced with !!, so a null typeId, date, sub type, scene, activity code,
    // vendorId or city code throws before any request is sent.
    weatherVoteInfo = weatherUtil.submitVoteAsync(typeId!!, voteActivity?.scene!!,
        ConfigDataHelper.getAllergyConfigElement()?.vendorId!!,
        weatherInfo?.allergyInfo?.cityCodeDCM!!, voteActivity?.activityCode!!,
        voteDate!!, allergySubType!!) as WeatherVoteInfoPo?
    if (null != weatherVoteInfo && null != cityInfo) {
        // The vote time is saved per sub type and city code before the event is posted.
        saveAllergyVoteTime(allergySubType!!, weatherInfo?.allergyInfo?.cityCodeDCM!!)
        // If buildVoteBean returns null, apply is skipped and the posted event carries null; when
        // a bean exists, this view model becomes its listener.
        val voteBean = buildVoteBean(cityInfo!!)?.apply {
            voteItemListener = this@allergyVoteCoroutine2
            this.subAllergyType = allergySubType
            isNeedAnimation = true
            cityCodeDc = weatherInfo?.allergyInfo?.cityCodeDCM
        }
        // 发送投票消息
        voteEventLiveData.value = AllergyVoteEvent(voteBean)
    } else {
        Toast.makeText(WeatherApplication.getAppContext(),
            "\u6295\u7968\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
            Toast.LENGTH_SHORT).show()
    }
}
