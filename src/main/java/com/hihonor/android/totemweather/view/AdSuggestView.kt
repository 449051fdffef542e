/*
 * Shows a picture-text express ad as an app-suggestion card made of a logo, a brand title and a
 * download button, and reports clicks and logo loads to analytics. Both the constructor and
 * bindData inflate ad_app_suggest_item only for promotion purposes 0 and 2, then bindViews caches
 * the child views and registers layout listeners on them. bindData stores the ad, colours the
 * texts by the enabled flag, configures the button and loads the logo through Glide with a
 * reporter. setPosition and setAdIndex should run before bindData, because bindData copies their
 * values into the image reporter when it runs. The companion's extension functions give code
 * outside the class access to the private fields and to the two click reports.
 */
package com.hihonor.android.totemweather.view

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifOptions
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.bumptech.glide.Glide
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView
import com.hihonor.android.totemweather.AdSettings
import com.hihonor.android.totemweather.AdsBindParam
import com.hihonor.android.totemweather.AdSuggestLayoutListener
import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.BigImgAdReport
import com.hihonor.android.totemweather.ClickHandler
import com.hihonor.android.totemweather.DataMoniterActivity
import com.hihonor.android.totemweather.DeviceEnv
import com.hihonor.android.totemweather.ExpressAdListener
import com.hihonor.android.totemweather.GrayOverlayDrawable
import com.hihonor.android.totemweather.Logger2
import com.hihonor.android.totemweather.LogUtils
import com.hihonor.android.totemweather.PolicyState
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.RunnableLongClickListener
import com.hihonor.android.totemweather.StyleableAttrs
import com.hihonor.android.totemweather.AnalyticsUtils
import kotlin.math.max

@SuppressLint("CustomViewStyleable")
class AdSuggestView : LinearLayout {
    /**
     * Created at most once per view in bindViews and reused on every reinflation, so the same
     * listener instance is registered on each new download wrapper.
     */
    private var layoutListener: AdSuggestLayoutListener? = null
    private var adRootView: PictureTextAdRootView? = null

    private var contentRoot: AdConstrainLayout? = null
    private var brandTitle: TextView? = null
    private var logoView: ImageView? = null
    private var downloadButton: HnDownloadButton? = null
    private var downloadWrapper: LinearLayout? = null
    /**
     * Promotion purpose whose layout is currently inflated. bindData compares the incoming ad
     * against it to decide whether to inflate again.
     */
    private var adType = DEFAULT_VALUE
    private var ad: PictureTextExpressAd? = null
    /**
     * Last flag passed to bindData, with null stored as false. It selects the text colours and the
     * logo overlay alpha.
     */
    private var enabled = true

    /**
     * Both position and adIndex are sent with click events and logo-load reports. They stay 0
     * until setPosition and setAdIndex are called.
     */
    private var position = 0
    private var adIndex = 0
    /**
     * Slot id passed with every analytics event and image report. Nothing in this class changes
     * it.
     */
    private var slotId = "YOUR_AD_SLOT_ID"
    private var buttonWidth = 0

    /**
     * Values are in dp and are converted with AppUtils.dpToPx in updateMargins, which uses them
     * only as bottom margins.
     */
    private val horizontalMarginLarge = 16F
    private val horizontalMarginMedium = 16F
    private val horizontalMarginSmall = 16F
    private val bottomMarginLarge = 12F
    private val bottomMarginSmall = 12F

    /**
     * AdSuggestView
     *
     * @param context context
     * @param buttonWidth buttonWidth
     */
    constructor(context: Context, buttonWidth: Int) : super(context, null, 0) {
        this.buttonWidth = buttonWidth

        // Reads index 0 of the styleable array, falling back to DEFAULT_VALUE. recycle must follow
        // the read, because the TypedArray cannot be used after it is returned.
        context.obtainStyledAttributes(null, StyleableAttrs.adSuggestView).apply {
            adType = getInt(0, DEFAULT_VALUE)
            recycle()
        }

        // Negative widths are clamped to 0. For example, -5 becomes 0, which bindViews treats as
        // "keep the layout's own width".
        this.buttonWidth = max(this.buttonWidth, DEFAULT_VALUE)
        // Only promotion purposes 0 and 2 use the app suggestion layout
        val layoutRes =
            when (adType) {
                0, 2 ->
                    R.layout.ad_app_suggest_item
                else -> -1
            }
        // Refresh inflation
        if (childCount != 0) {
            removeAllViews()
        }
        // With attachToRoot true, inflate returns the root, so bindViews searches this whole view.
        // When the type has no layout, view is null and every cached child stays null.
        val view = if (layoutRes == -1) null else LayoutInflater.from(context).inflate(layoutRes, this, true)
        if (adType == 0 || adType == 2) {
            bindViews(view)
        } else {
            Logger2.d(TAG, "adType is invalid")
        }
    }

    /**
     * Looks up the card's children by id and wires their layout listeners. Downstream code treats
     * null children as "no card inflated".
     */
    private fun bindViews(view: View?) {
        adRootView = view?.findViewById(R.id.ad_root)
        contentRoot = view?.findViewById(R.id.ad_content_root)
        brandTitle = view?.findViewById(R.id.tv_ads_brand_title)
        logoView = view?.findViewById(R.id.iv_ads_logo)
        downloadButton = view?.findViewById(R.id.btn_download)
        downloadWrapper = view?.findViewById(R.id.btn_download_wrapper)
        val width = buttonWidth
        // Only a positive width overrides the wrapper. For example, buttonWidth 240 sets the
        // wrapper to 240 px, while 0 leaves the XML width.
        if (null != downloadWrapper && width > DEFAULT_VALUE) {
            val params = downloadWrapper!!.layoutParams
            params.width = width
            downloadWrapper!!.layoutParams = params
        }
        if (null == layoutListener) {
            layoutListener = AdSuggestLayoutListener(this, 0)
        }
        downloadWrapper!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        downloadButton!!.setTextSize(context.resources.getDimension(R.dimen.dimen_12dp))
        // The logo gets a new mode-1 listener on every call, while the wrapper reuses the shared
        // mode-0 instance.
        logoView!!.viewTreeObserver.addOnGlobalLayoutListener(AdSuggestLayoutListener(this, 1))

    }

    /**
     * Does nothing until an ad is bound. The caller package is sent only when the context is a
     * DataMoniterActivity; otherwise it is null.
     */
    private fun reportEvent(eventID: String?, buttonText: String?) {
        val currentAd = ad
        if (currentAd != null) {
            val promotionPurpose = currentAd.promotionPurpose
            AnalyticsUtils.reportAdClickEvent(
                slotId,
                ad?.adId,
                eventID,
                ad?.requestId,
                (context as? DataMoniterActivity)?.callingPackageName,
                position, adIndex, promotionPurpose, buttonText
            )
        }
    }

    /**
     * Logs the outcome of every touch dispatch at warning level without changing how touches are
     * handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val result = super.dispatchTouchEvent(ev)
        Logger2.w(TAG, "dispatchTouchEvent: $result")
        return result
    }

    /**
     * Colours are applied before the purpose check. An ad whose purpose is not 0 or 2 therefore
     * updates only the colours, and the previous ad, text and listeners stay bound.
     */
    fun bindData(baseAd: PictureTextExpressAd, enabled: Boolean?) {
        Logger2.d(TAG, "bindData ad ---> baseAd:${AdSettings.buildAdInfo(baseAd)}")
        (enabled ?: false).let {
            this.enabled = it
            brandTitle?.setTextColor(
                if (it) {
                    ContextCompat.getColor(context, R.color.textColorPrimaryInverse)
                } else {
                    ContextCompat.getColor(context, R.color.ad_app_suggest_feedback_disabled_color)
                }
            )
            downloadButton?.setTextColor(
                if (it) {
                    ContextCompat.getColor(context, R.color.textColorPrimaryInverse)
                } else {
                    ContextCompat.getColor(context, R.color.ad_app_suggest_feedback_disabled_color)
                }
            )
        }

        if (baseAd.promotionPurpose != 0
            && baseAd.promotionPurpose != 2
        ) return

        val promotionPurpose = baseAd.promotionPurpose
        // The layout is rebuilt only when the purpose changes. For example, a view built with
        // adType 0 that receives a purpose-2 ad clears its children, inflates the same layout
        // again and rebinds the views. A view created with an unsupported type gets its first
        // layout here.
        if (adType != promotionPurpose) {
            adType = promotionPurpose
            val layoutRes = when (promotionPurpose) {
                0, 2 ->
                    R.layout.ad_app_suggest_item
                else -> -1
            }
            // Refresh inflation
            if (childCount != 0) {
                removeAllViews()
            }
            val view = if (layoutRes == -1) null else LayoutInflater.from(context).inflate(layoutRes, this, true)
            if (adType == 0 || adType == 2) {
                bindViews(view)
            } else {
                Logger2.d(TAG, "adType is invalid")
            }
        }

        // Stored before the button and logo are configured, because the click reports and the
        // image reporter below read the ad from this field.
        ad = baseAd

        baseAd.setAdListener(ExpressAdListener(this, baseAd, 0))
        adRootView?.setAd(baseAd)
        brandTitle?.text = baseAd.brand
        brandTitle?.contentDescription = baseAd.brand

        downloadButton?.apply {
            clear()
            setBaseAd(baseAd)

            // Purpose 0 shows the install label and purpose 2 shows the open-instantly label.
            when (promotionPurpose) {
                0 -> {
                    setText(this@AdSuggestView.context.getString(R.string.app_suggestion_idle_install))
                }

                2 -> {
                    setText(this@AdSuggestView.context.getString(R.string.app_suggestion_idle_instantly_open))
                }

                else -> {
                    Logger2.d(TAG, "use default ad text")
                }
            }
            visibility = View.VISIBLE
            setOnClickListener(ClickHandler(5, this, this@AdSuggestView))
        }
        // Prefers the single logo URL and falls back to the ad's image list. Only the first entry
        // is loaded, and when both sources are empty or null nothing is loaded.
        val logoList = if (!TextUtils.isEmpty(baseAd.logo)) {
            arrayOf(baseAd.logo).toList()
        } else {
            baseAd.images
        }
        logoView?.apply {
            contentDescription = brandTitle?.contentDescription
            val radius = this@AdSuggestView.resources.getDimension(R.dimen.ads_logo_radius).toInt()
            if (logoList?.isNotEmpty() == true) {
                val imageUrl = logoList[0]
                // The gray overlay is installed only once and reused when the view is bound again.
                if (foreground !is GrayOverlayDrawable) {
                    foreground?.alpha = 1
                    foreground = GrayOverlayDrawable().apply {
                        alpha = 1
                    }
                }
                setOutlineProvider(OutlineRadiusProvider(radius))
                clipToOutline = true
                (foreground as GrayOverlayDrawable).alpha = if (this@AdSuggestView.enabled) {
                    1
                } else {
                    0
                }
                // Loads the logo as a bitmap with the same corner radius as the outline clip. GIF
                // animation is disabled, so an animated logo shows a single frame. The reporter
                // receives the slot, request id, ad id, tab tags and position taken from this
                // view's current state.
                Glide.with(this@AdSuggestView.context)
                    .asBitmap()
                    .load(imageUrl)
                    .transform(RoundedCorners(radius))
                    .set(GifOptions.DISABLE_ANIMATION, true)
                    .listener(
                        AdImageReporter(
                            imageUrl, this, this@AdSuggestView.context
                        ).apply {
                            setSlotId(slotId)
                            setReqId(this@AdSuggestView.ad?.requestId)
                            setAdId(this@AdSuggestView.ad?.adId)
                            setTabTag("HOME")
                            setSecondTabTag(position.toString())
                            setAdPosition(adIndex.toString())
                            setListener(
                                BigImgAdReport().apply {
                                    adRequest = AdsBindParam(
                                        position.toString(),
                                        adIndex,
                                        null, null, null, null, 124
                                    )
                                    sourceName = slotId
                                    ad = this@AdSuggestView.ad
                                    targetUrl = (this@AdSuggestView.context as? DataMoniterActivity)?.callingPackageName
                                })
                        }
                    )
                    .into(ImageLoadTarget(this))
            }
        }

        // Presents the logo to accessibility services as a TextView that is both clickable and
        // long-clickable, so screen readers offer both actions.
        logoView?.let {
            ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View, info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = TextView::class.java.name
                    info.isClickable = true
                    info.isLongClickable = true
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK)
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                }
            })
        }

        // The brand title keeps its own class name but likewise advertises click and long-click
        // actions.
        brandTitle?.let {
            ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View, info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isClickable = true
                    info.isLongClickable = true
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK)
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                }
            })
        }
    }

    /**
     * updateMargins
     *
     * @param leftMargin leftMargin
     * @param rightMargin rightMargin
     */
    fun updateMargins(leftMargin: Int, rightMargin: Int) {
        (logoView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.setMargins(leftMargin, params.topMargin, rightMargin, params.bottomMargin)
        }
        (downloadButton?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.setMargins(leftMargin, params.topMargin, rightMargin, params.bottomMargin)
        }
        val params = downloadWrapper?.layoutParams
        if (params != null && params is ViewGroup.MarginLayoutParams) {
            // The bottom margin depends on device mode. Tablets get 16 dp in both branches. Phones
            // get 16 dp in primary mode when DeviceEnv.enabled, and 12 dp in secondary mode or
            // otherwise. For example, a phone in secondary mode gets dpToPx(12).
            val bottomMargin = if(DeviceEnv.isTablet) {
                if(!AppUtils.isMedium(context) && !DeviceEnv.enabled) {
                    AppUtils.dpToPx(context, horizontalMarginMedium)
                } else {
                    AppUtils.dpToPx(context, horizontalMarginLarge)
                }
            }else{
                if(PolicyState.getInstance().isPrimaryMode() && DeviceEnv.enabled) {
                    AppUtils.dpToPx(context, horizontalMarginSmall)
                }else if(PolicyState.getInstance().isSecondaryMode()) {
                    AppUtils.dpToPx(context, bottomMarginLarge)
                }else{
                    AppUtils.dpToPx(context, bottomMarginSmall)
                }
            }
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin)

            // Assigning the params back makes the wrapper apply the new bottom margin on the next
            // layout pass.
            downloadWrapper!!.layoutParams = params
        }
    }

    fun getLogoImage(): ImageView? = logoView

    /**
     * isValidAdType
     *
     * @return Boolean
     */
    fun isValidAdType(): Boolean {
        // True only for adType 0 or 2. -1 marks "no layout", and real resource ids are positive.
        val layoutRes = when (adType) {
            0, 2 ->
                R.layout.ad_app_suggest_item
            else -> -1
        }
        return layoutRes > -1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    /**
     * setAdIndex
     *
     * @param adIndex adIndex
     */
    fun setAdIndex(adIndex: Int) {
        this.adIndex = adIndex
    }

    /**
     * setContentListener
     *
     * @param listener listener
     */
    fun setContentListener(listener: RunnableLongClickListener) {
        // Has no effect when no layout is inflated, because contentRoot is then null.
        contentRoot?.setLongClickHandler(listener)
    }

    /**
     * setPosition
     *
     * @param position position
     */
    fun setPosition(position: Int) {
        this.position = position
    }

    companion object {
        private const val TAG = "AdSuggestView"

        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun AdSuggestView.getPosition(): Int =
            position

        @JvmStatic
        fun AdSuggestView.getAdIndex(): Int =
            adIndex

        @JvmStatic
        fun AdSuggestView.getSlotId(): String? =
            slotId

        @JvmStatic
        fun AdSuggestView.getContentRoot(): AdConstrainLayout? =
            contentRoot

        @JvmStatic
        fun AdSuggestView.getButtonWidth(): Int =
            buttonWidth

        @JvmStatic
        fun AdSuggestView.getLogoView(): ImageView? =
            logoView

        @JvmStatic
        fun AdSuggestView.getDownloadWrapper(): LinearLayout? =
            downloadWrapper

        /**
         * Reports a "btn" event carrying the button's current label. Nothing is reported when the
         * text is null.
         */
        @JvmStatic
        fun HnDownloadButton.reportButtonText(adSuggestView: AdSuggestView) {
            this.text?.toString()?.let {
                adSuggestView.reportEvent("btn", it)
            }
        }

        /**
         * Reports a click on the card area outside the button, using "blank" as both the event id
         * and the text.
         */
        @JvmStatic
        fun AdSuggestView.reportBlankClick() {
            reportEvent("blank", "blank")
        }
    }
}
