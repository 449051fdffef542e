/*
 * Inflates a big-image ad card into this constraint layout and exposes a few operations on its
 * children. Ad text and the download button come from the bottom view, the background picture is
 * loaded by Glide, and the close callback goes to the flag/close view. Child references are
 * resolved once at construction, so each method does nothing when its child is missing from the
 * layout. The two adjust methods only change margins and can be called any time after
 * construction.
 */
package com.hihonor.android.totemweather.view.ads.common

import com.hihonor.android.totemweather.AppUtils
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.hihonor.adsdk.base.widget.download.HnDownloadButton
import com.hihonor.android.totemweather.AdsCloseListener
import com.hihonor.android.totemweather.R

class AdsCommonBigImgView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr) {
    private var adsGroupView: View? = null
    private var bgImageView: ImageView? = null
    private var flagCloseView: AdsCommonFlagCloseView? = null
    private var bottomView: AdsCommonBottomView? = null

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, which is
     * why findViewById on this works right after.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ad_common_bigimg_layout,
                this, true)
        adsGroupView = findViewById(R.id.cv_ads_group)
        bgImageView = findViewById(R.id.iv_ads_bg)
        flagCloseView = findViewById(R.id.ad_flag_close_view)
        bottomView = findViewById(R.id.ads_bottom_view)
    }

    fun bindAdInfo(brandText: String?, titleText: String?, developerText: String?,
                   versionText: String?) {
        bottomView?.bindAdInfo(brandText, titleText, developerText, versionText)
    }

    fun getDownloadButton(): HnDownloadButton? {
        return bottomView?.getDownloadButton()
    }

    fun loadBgImage(context: Context?, url: String?) {
        // Nothing is loaded when the context is null or the url is null or empty, so the image
        // view keeps whatever it showed before.
        if (context != null && !TextUtils.isEmpty(url)) {
            bgImageView?.run {
                // Glide shows the placeholder while the request runs; the null listener attaches
                // no request callback.
                Glide.with(context)
                        .asDrawable()
                        .load(url)
                        .placeholder(R.drawable.ads_img_placeholder)
                        .listener(null)
                        .into(this)
            }
        }
    }

    fun adjustBottomMargin() {
        bottomView?.let {
            // Margins are only set when the bottom view's params support them; otherwise the call
            // does nothing.
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = AppUtils.dpToPxInt(it.context, 14f)
                params.marginEnd = AppUtils.dpToPxInt(it.context, 14f)
                // Assigning the params back requests a new layout, so the 14dp start and end
                // margins take effect.
                it.layoutParams = params
            }
        }
    }

    fun adjustFlagCloseMargin() {
        flagCloseView?.let {
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = it.layoutParams as ViewGroup.MarginLayoutParams
                // Only the end margin changes; the start margin keeps its inflated value.
                val margin = AppUtils.dpToPxInt(it.context, 14f)
                params.marginEnd = margin
                it.layoutParams = params
            }
        }
    }

    fun setCloseListener(listener: AdsCloseListener?) {
        flagCloseView?.setCloseCallback(listener)
    }
}
