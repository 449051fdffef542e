package com.hihonor.android.totemweather

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW

/**
 * Tracks one city's ad slot: the express ad or game ad loaded for it, whether it shows or the user
 * closed it, and its load state and time. isValid accepts either ad type when that ad's two
 * required fields are present.
 */
class AdState(
    private val cityCode: String,
    var expressAd: PictureTextExpressAd? = null,
    var gwAd: BaseGW? = null,
    var isAdShow: Boolean = true,
    var userClosed: Boolean = false,
    val adId: String = ""
) {
    @Volatile
    var loadState: AdLoadState = AdLoadState.NOT_LOADING
    /**
     * Starts at -1 until a caller sets it.
     */
    var loadTime: Long = -1L

    /**
     * 校验 pictureTextExpressAd 的品牌与标题
     */
    fun hasExpressContent(): Boolean {
        return expressAd?.let { it.brand != null && it.title != null } ?: false
    }

    fun isValid(): Boolean {
        // For example, an express ad with a brand but no title, and no gwAd, gives false.
        return hasExpressContent() || hasGwContent()
    }

    /**
     * 校验 gwPictureTextExpressAd 的版本与应用名
     */
    fun hasGwContent(): Boolean {
        return gwAd?.let { it.appVersion != null && it.appName != null } ?: false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdState) return false
        if (loadTime != other.loadTime) return false
        return cityCode == other.cityCode &&
                expressAd == other.expressAd &&
                gwAd == other.gwAd &&
                isAdShow == other.isAdShow &&
                loadState == other.loadState &&
                userClosed == other.userClosed
    }

    /**
     * loadTime is compared in equals but left out of the hash, and adId is in neither. Equal
     * objects therefore still share a hash.
     */
    override fun hashCode(): Int {
        var result = cityCode.hashCode()
        result = 31 * result + (expressAd?.hashCode() ?: 0)
        result = 31 * result + (gwAd?.hashCode() ?: 0)
        result = 31 * result + isAdShow.hashCode()
        result = 31 * result + loadState.hashCode()
        result = 31 * result + userClosed.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdState(cityCode='$cityCode', pictureTextExpressAd=$expressAd, " +
                "gwPictureTextExpressAd=$gwAd, isAdShow=$isAdShow, adLoadType=$loadState, " +
                "userClosed=$userClosed)"
    }

}
