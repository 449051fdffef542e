/*
 * Custom LinearLayout that renders a game-download ad card from a BaseGW record. bind inflates the
 * ad layout into itself, fills in the logo, name, brief, version and developer, then hands the
 * data and the stored width and height modes to the SelfRenderRelativeLayout root. setWidthMode
 * and setHeightMode therefore only take effect if called before bind. attachTouchListener installs
 * its listener on the inflated root, so it reaches that root only after bind has run.
 */
package com.hihonor.android.totemweather.view

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hihonor.adsdk.base.widget.download.HnProgressButton
import com.hihonor.android.totemweather.AdTouchListener
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.utils.advertise.SelfRenderRelativeLayout
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView

class AdGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var adRootLayout: SelfRenderRelativeLayout? = null
    private var logoView: HwImageView? = null
    private var brandTitleView: TextView? = null
    private var titleView: TextView? = null
    private var versionView: TextView? = null
    private var developerView: TextView? = null
    private var cardLayout: HnListCardLayout? = null
    private var touchListener: AdTouchListener? = null

    /**
     * Both modes default to 0 and are read only in bind, where they are passed to bindAdView.
     */
    private var widthMode = 0
    private var heightMode = 0

    fun setWidthMode(widthMode: Int) {
        this.widthMode = widthMode;
    }

    fun setHeightMode(heightMode: Int){
        this.heightMode = heightMode
    }

    fun bind(data: BaseGW,callback: AdapterTextCallback) {
        // Clearing old children lets bind run repeatedly without stacking layouts, because
        // inflating with attachToRoot true appends to this view.
        if (childCount != 0) {
            removeAllViews()
        }

        // With attachToRoot true, inflate returns this view, so rootView is the AdGameView itself
        // and the lookups below search the freshly inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_item_contribute, this, true)

        adRootLayout = rootView?.findViewById(R.id.ad_root)

        logoView = rootView?.findViewById(R.id.iv_ads_logo)
        brandTitleView = rootView?.findViewById(R.id.tv_ads_brand_title)
        titleView = rootView?.findViewById(R.id.tv_ads_title)

        val downloadButton = rootView?.findViewById<HnProgressButton>(R.id.btn_download)
        val buttonMask = rootView?.findViewById<AdDownloadMask>(R.id.btn_mask)

        versionView = rootView?.findViewById(R.id.tv_ads_version)
        val privacyView = rootView?.findViewById<TextView>(R.id.tv_ads_privacy)
        val permissionView = rootView?.findViewById<TextView>(R.id.tv_ads_permission)
        val introductionView = rootView?.findViewById<TextView>(R.id.tv_ads_introduction)
        developerView = rootView?.findViewById(R.id.tv_ads_developer)
        val adsTag = rootView?.findViewById<LinearLayout>(R.id.ads_tag)
        cardLayout = rootView?.findViewById(R.id.card_layout);

        // Glide loads the icon asynchronously, showing the placeholder until then, and rounds its
        // corners by the ads_logo_radius dimension truncated to whole pixels.
        logoView?.let { logo ->
            Glide.with(logo.context)
                .asDrawable()
                .load(data.iconUrl)
                .placeholder(R.drawable.ads_img_placeholder)
                .transform(
                    RoundedCorners(
                        logo.resources.getDimension(
                            R.dimen.ads_logo_radius
                        ).toInt()
                    )
                )
                .into(logo)
        }
        brandTitleView?.text = data.appName
        titleView?.text = data.brief
        versionView?.text = data.appVersion
        developerView?.text = data.developer

        // The ad root is bound only when the context is an Activity; otherwise the texts and logo
        // appear but bindAdView is never called.
        if (context is Activity) {
            adRootLayout?.bindAdView(data, adRootLayout, context as Activity,callback,widthMode,heightMode)
        }
    }

    /**
     * Before bind, cardLayout is null, so this call has no effect.
     */
    fun hideCardBackground(){
        cardLayout?.setBackgroundResource(R.drawable.transparent_drawable)
    }

    /**
     * Only the first listener is kept, and later listeners are ignored. Each call still binds the
     * given view to the kept listener and reattaches it to the root. Before bind, adRootLayout is
     * null, so only bindView runs.
     */
    fun attachTouchListener(v: View, listener: AdTouchListener) {
        if (touchListener == null) {
            touchListener = listener
        }
        touchListener?.bindView(v)
        adRootLayout?.setOnTouchListener(touchListener)
    }


}
