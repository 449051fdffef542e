/*
 * Renders one game ad into the given container and wires up its close and touch handling. bind
 * replaces the container's contents with a new big-image layout, fills in the texts, attaches ad
 * data for an Activity context, and then loads the screenshot background. closeAd empties the
 * container and drops its references, while the touch listener stays across binds.
 */
package com.hihonor.android.totemweather

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hihonor.android.totemweather.utils.advertise.SelfRenderRelativeLayout
import com.hihonor.android.totemweather.view.ads.common.AdsCommonBigImgView
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW

/**
 * 广告大图与交互
 * 加载广告布局、绑定数据、设置触摸监听。
 */
class AdBigImgBinder(
    private val context: Context,
    private val container: FrameLayout
) {
    /**
     * Survives both bind and closeAd; only the first listener ever passed to attachTouchListener
     * is kept.
     */
    private var touchListener: AdTouchListener? = null
    private var h5View: AdsCommonBigImgView? = null
    private var selfRenderLayout: SelfRenderRelativeLayout? = null
    private var currentAd: BaseGW? = null

    /**
     * 绑定广告并渲染视图。
     *
     * 容器先被清空，再重新填充布局。
     */
    fun bind(ad: BaseGW, callback: AdapterTextCallback) {
        currentAd = ad
        container.removeAllViews()
        // With attachToRoot set to true, inflate returns the container itself, so the lookups
        // below search the whole container.
        val view = LayoutInflater.from(context).inflate(
            R.layout.ad_item_bigimg_game_layout, container, true
        )
        h5View = view.findViewById(R.id.view_bigImg)
        selfRenderLayout = view.findViewById(R.id.ad_root)
        h5View?.adjustFlagCloseMargin()
        h5View?.adjustBottomMargin()
        h5View?.bindAdInfo(
            ad.appName,
            ad.brief,
            ad.developer,
            ad.appVersion
        )
        // Ad data is bound only when the context is an Activity; otherwise the texts and image
        // still show.
        if (context is Activity) {
            selfRenderLayout?.let {
                it.bindAdData(0,
                    0,
                    context,
                    it,
                    h5View?.getDownloadButton(),
                    ad
                )
            }
        }
        h5View?.setCloseListener(AdsCloseListener(this, callback))
        h5View?.loadBgImage(context, ad.screenshotUrl)
    }

    /**
     * 关闭广告：清空容器并丢弃当前广告。
     */
    fun closeAd() {
        container.removeAllViews()
        h5View = null
        selfRenderLayout = null
        currentAd = null
    }

    /**
     * 首次调用时保存触摸监听器，将其绑定到 view，并设置到广告根布局。
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchListener(view: View, listener: AdTouchListener) {
        touchListener = touchListener ?: listener
        touchListener?.bindView(view)
        // If bind has not run yet, or closeAd has cleared the layout, the listener is bound to the
        // view but not set on any layout.
        selfRenderLayout?.setOnTouchListener(touchListener)
    }
}
