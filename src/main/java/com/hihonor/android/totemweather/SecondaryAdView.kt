/*
 * Shows one picture-text express ad inside a given container view. bindParams must run first: it
 * inflates the layout into the container, fills the view fields, hides the container when there is
 * no ad, and wires listeners, the ad root and the background image. The margin, touch and
 * background-image methods act on those fields afterward and do nothing while they are still null.
 */
package com.hihonor.android.totemweather

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView
import com.hihonor.android.totemweather.view.ads.AdsSecondBottomCommonView
import com.hihonor.android.totemweather.view.ads.AdsSecondFlagCloseView

/**
 * 二屏adView
 */
class SecondaryAdView(private val context: Context, private val secondAdView: ViewGroup) : BaseAdHolder(context) {

    private var adRootView: PictureTextAdRootView? = null

    private var adGroupView: View? = null

    private var bgImage: ImageView? = null

    private var blurImage: ImageView? = null

    private var flagCloseView: AdsSecondFlagCloseView? = null

    private var bottomView: AdsSecondBottomCommonView? = null

    private var ad: PictureTextExpressAd? = null

    private var touchListener: AdTouchListener? = null

    override fun bindParams(param: AdsBindParam, controller: PictureTextAdHandler, callback: ResultCallback2) {
        super.bindParams(param, controller, callback)
        // Stored even when null, so the field reflects the most recent bind.
        ad = param.getExpressAd()
        Logger2.d("AdsViewCustomSecondDirect", "bindData --->${param.getExpressAd()?.let { AdSettings.buildAdInfo(it) }.toString()}")
        // With no ad, the container is hidden and the method returns before anything is inflated
        // or bound.
        if (param.getExpressAd() == null) {
            secondAdView.visibility = View.GONE
            return
        }
        // Clearing first keeps repeated binds from stacking layouts, since the inflate below
        // attaches to this container.
        secondAdView.removeAllViews()

        // With attachToRoot true, the returned view is the container itself, so the lookups below
        // search everything in it.
        val inflate = LayoutInflater.from(context).inflate(R.layout.secondary_item_ads_second_layout, secondAdView, true)
        adRootView = inflate?.findViewById(R.id.ad_root)
        adGroupView = inflate?.findViewById(R.id.cv_ads_group)
        bgImage = inflate?.findViewById(R.id.iv_ads_bg)
        blurImage = inflate?.findViewById(R.id.iv_ads_blur_trans)

        flagCloseView = inflate?.findViewById(R.id.ad_flag_close_view)
        bottomView = inflate?.findViewById(R.id.ads_bottom_view)
        bottomView?.setListener(adListener)
        flagCloseView?.setListener(adListener)

        // Missing ad parameters fall back to empty strings for the tag, the second-tab tag and the
        // position.
        flagCloseView?.bindAd(
            ad,
            title,
            getAdParam()?.tag ?: "",
            getAdParam()?.secondTabTag ?: "",
            getAdParam()?.adsPosition ?: ""
        )
        bottomView?.bindAd(
            ad,
            title,
            getAdParam()?.tag ?: "",
            getAdParam()?.secondTabTag ?: "",
            getAdParam()?.adsPosition ?: ""
        )

        secondAdView.visibility = View.VISIBLE
        // Re-reads the ad from the parameter; inside the block, it is the non-null ad handed to
        // the listener, the root view and the image loader.
        param.getExpressAd()?.let {
            it.setAdListener(AdsViewListener(this))
            adRootView?.setAd(it)
            bgImage?.let { image -> loadImages(it.images, image) }
            flagCloseView?.setCallback(ResultDispatcher(callback, this))
        }
    }

    fun adjustBottomMargin() {
        bottomView?.let {
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                // Sets 14 dp on both sides; reassigning layoutParams makes the view apply the
                // changed margins.
                marginLayoutParams.marginStart = AppUtils.dpToPxInt(it.context, 14f)
                marginLayoutParams.marginEnd = AppUtils.dpToPxInt(it.context, 14f)
                it.layoutParams = marginLayoutParams
            }
        }
    }

    fun adjustFlagCloseMargin() {
        flagCloseView?.let {
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.marginEnd = AppUtils.dpToPxInt(it.context, 14f)
                it.layoutParams = marginLayoutParams
            }
        }
    }

    fun bindTouchListener(view: View, listener: AdTouchListener) {
        // Only the first listener passed is kept; later calls just point it at a new target view
        // and reattach it to the ad root.
        if (touchListener == null) {
            touchListener = listener
        }
        touchListener?.setTargetView(view)
        adRootView?.setOnTouchListener(touchListener)
    }

    fun getBgImage(): ImageView? {
        return bgImage
    }

    fun loadBgImages(width: Int, ad: PictureTextExpressAd?) {
        val bgView = bgImage
        // Nothing to do before bindParams has found the background view.
        if (bgView == null) {
            return
        }
        applyAspectRatio(width, bgView, blurImage)
        // For slot types above 1, the blur view gets the passed ad's first image, or an empty URL
        // when it has none, and is made visible.
        if (AdSettings.getAdSlotType() > 1) {
            val images = ad?.images
            val imageUrl = if (images != null && images.isNotEmpty()) {
                ad?.images?.get(0)
            } else {
                ""
            }
            blurImage?.let {
                loadImage(it, imageUrl)
            }
            blurImage?.visibility = View.VISIBLE
        }
    }

    fun getBlurImage(): ImageView? {
        return blurImage
    }
}
