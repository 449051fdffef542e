/*
 * Shows a picture-text express ad with an autoplaying video inside a container supplied by the
 * caller. bindParams inflates the layout into that container, wires the flag/close and bottom
 * views to the ad listener, then posts initAdVideo so it runs after layout. initAdVideo puts the
 * ad SDK's pure video view into the background container and calls judgeAutoPlay. judgeAutoPlay
 * starts, resumes or pauses playback depending on window focus and how much of the container is
 * visible. A scroll listener reruns that check: onRecycle registers it, onBind pauses the video
 * and removes it, and a main-looper handler replays the video on message 100.
 */
package com.hihonor.android.totemweather

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.hihonor.adsdk.base.api.AdVideo
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import com.hihonor.adsdk.common.video.AdVideoSize
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView
import com.hihonor.android.totemweather.view.ads.AdsSecondBottomCommonView
import com.hihonor.android.totemweather.view.ads.AdsSecondFlagCloseView
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout

class SecondVideoAdView(context: Context, secondAdView: ViewGroup) :
    BaseAdHolder(context) {
    private var ad: PictureTextExpressAd? = null
    private var blurImage: ImageView? = null
    private var bottomView: AdsSecondBottomCommonView? = null
    private var flagCloseView: AdsSecondFlagCloseView? = null
    private var adRootView: PictureTextAdRootView? = null
    private var bgContainer: HwColumnLinearLayout? = null
    private var videoView: View? = null
    private val secondAdView: ViewGroup
    private val context: Context
    private var touchListener: AdTouchListener? = null
    /**
     * Runs on the main looper, so the delayed replay touches the player on the UI thread; the
     * callback returns false, so Handler's own handleMessage still runs afterwards.
     */
    private val handler = Handler(
        Looper.getMainLooper()
    )
    { msg: Message ->
        handleMessage(
            msg
        )
    }

    private var adVideo: AdVideo? = null
    private var isVideoStarted = false
    /**
     * One instance per holder, created in init, so the exact listener that onRecycle adds is the
     * one that onBind and onRecycle later remove.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    init {
        this.context = context
        this.secondAdView = secondAdView

        if (scrollListener == null) {
            scrollListener = ViewTreeObserver.OnScrollChangedListener { judgeAutoPlay() }
        }
    }


    private fun initAdVideo() {

        adVideo = ad?.adVideo

        // Read when the posted runnable runs, after layout; an unset or unmeasured container gives
        // 0.
        val width = bgContainer?.width ?: 0
        val height = bgContainer?.height ?: 0
        Logger2.d(
            "AdsViewSecondVideoPure",
            "initAdVideo==WH:" + width + " ," + height + " "
        )

        // A zero in either side asks for the default-size view; otherwise the container's size is
        // passed, e.g. 1080 by 608 gives AdVideoSize(1080, 608).
        if (width * height == 0) {
            this.videoView = adVideo?.pureVideoView

        } else {
            this.videoView = adVideo?.getPureVideoView(AdVideoSize(width, height))
        }

        // Bailing out here sets no video listener and skips autoplay for this binding.
        if (adVideo == null || videoView == null) {
            Logger2.c(
                "AdsViewSecondVideoPure",
                "initAdVideo==mAdVideo == null"
            )
            return
        }

        // 视频播放View在每次绑定数据的时候都需要更新
        if (videoView?.parent != null) {
            (videoView?.parent as ViewGroup).removeView(videoView)
        }

        if (videoView != null) {
            // Clears any earlier video view so only the current one is shown.
            bgContainer?.removeAllViews()
            if (width * height == 0) {
                // -1 is MATCH_PARENT, so the default-size view fills the container.
                val layoutParams = videoView?.getLayoutParams()
                    ?: ViewGroup.LayoutParams(-1, -1)
                layoutParams.width = -1
                layoutParams.height = -1
                bgContainer?.addView(videoView, layoutParams)
            } else {
                bgContainer?.addView(videoView)
            }
        }

        // Resetting lets judgeAutoPlay call start once for the new video.
        isVideoStarted = false
        adVideo?.setVideoListener(SecondVideoPlayListener(this))
        judgeAutoPlay()
    }

    private fun handleMessage(msg: Message): Boolean {
        if (msg.what == 100) {
            adVideo?.replay()
        }
        return false
    }

    /**
     * Ready means the window has focus, the view is shown, it has a visible local rect and more
     * than 74% of its area is visible. Integer division applies: in a 1000×500 view, a 1000×380
     * visible rect gives 76% and plays, while 1000×370 gives 74% and pauses. With a zero area the
     * percentage check is skipped, and readiness rests on the three flags alone.
     */
    private fun judgeAutoPlay() {
        val tag = adParam?.buildKey().toString()

        var isReady = false
        if (!this.secondAdView.hasWindowFocus()) {
            Logger2.d(
                "AdsViewSecondVideoPure",
                "tag:" + tag + "--isReady==hasWindowFocus:" + false
            )

            isReady = false
        } else {
            val rect = Rect()

            val isShown = this.secondAdView.isShown()
            val isLocalVisibleRect = this.secondAdView.getLocalVisibleRect(rect)
            val hasFocus1 = this.secondAdView.hasWindowFocus()
            isReady = isShown && isLocalVisibleRect && hasFocus1

            val sumArea = this.secondAdView.getWidth() * this.secondAdView.getHeight()
            Logger2.d(
                "AdsViewSecondVideoPure",
                ("tag:" + adParam?.buildKey() + "--isReady==" +
                        "isShown:" + isShown + "，isLocalVisibleRect:" + isLocalVisibleRect + ",hasWindowFocus:" + hasFocus1 + "， ,area: " + sumArea + ", rect:" + rect)
            )
            if (isReady) {
                if (sumArea > 0) {
                    val showArea = rect.width() * rect.height()
                    val showPerc = (showArea * 100) / sumArea
                    Logger2.d(
                        "AdsViewSecondVideoPure",
                        ("tag:" + adParam?.buildKey() + "--isReady==showArea:" + showArea + "，showPercent:" + showPerc + "%")
                    )
                    isReady = showPerc > 74
                }
            }

            Logger2.d(
                "AdsViewSecondVideoPure",
                "tag:" + adParam?.buildKey() + "--isReady==isShowing==" + isReady
            )
        }

        val videoState = adVideo?.playerState

        Logger2.d(
            "AdsViewSecondVideoPure",
            "judgeAutoPlay" +
                    "--isReadyStart: " + isReady +
                    ", videoState: " + videoState +
                    ", mIsVideoStartEd: " + isVideoStarted +
                    ", tabTag:" + adParam?.buildKey()
        )
        if (isReady) {
            // Player states 5 and 2 are resumed rather than started again. Otherwise start runs
            // only if it has not yet been called for this binding. A ready video in any other
            // state is left alone.
            if (adVideo?.playerState == 5
                || adVideo?.playerState == 2
            ) {
                adVideo?.resume()
            } else if (!isVideoStarted) {
                isVideoStarted = true
                adVideo?.start(true)
            }
        } else {
            // Any failed check pauses the video, including losing window focus.
            adVideo?.pause()
        }
    }

    /**
     * Cancels a pending replay before pausing, so the replay cannot restart the video after the
     * pause.
     */
    override fun onBind(secondAdView: ViewGroup) {
        handler.removeMessages(100)
        adVideo?.pause()

        scrollListener?.let {
            this.secondAdView.getViewTreeObserver().removeOnScrollChangedListener(it)
        }
    }

    override fun onUnbind(secondAdView: ViewGroup) {
        judgeAutoPlay()
    }

    /**
     * Checks playback first, then moves the scroll listener onto the given view's observer.
     * Removing it from the stored view first avoids a second registration when both are the same
     * view.
     */
    override fun onRecycle(secondAdView: ViewGroup) {
        judgeAutoPlay()
        scrollListener?.let {
            this.secondAdView.getViewTreeObserver().removeOnScrollChangedListener(it)
        }
        scrollListener?.let {
            secondAdView.getViewTreeObserver().addOnScrollChangedListener(it)
        }
    }


    override fun bindParams(
        params: AdsBindParam,
        listener: PictureTextAdHandler?,
        callback: ResultCallback2?
    ) {
        super.bindParams(params, listener, callback)

        // Stores the ad before the null check, so a null ad clears the field while the earlier
        // adVideo stays set.
        ad = params.expressAd
        val tag = params.buildKey()
        val adsInfo2 = params.expressAd?.let { AdSettings.buildAdInfo(it) }
        Logger2.d("AdsViewSecondVideoPure", "bindData-> " + tag + "," + adsInfo2)
        val ad = params.expressAd
        val container: ViewGroup = this.secondAdView
        if (ad == null) {
            container.visibility = View.GONE
            return
        }

        // The layout is inflated with attachToRoot true, so root is the container itself and the
        // finds below search the new content.
        container.removeAllViews()
        val root = LayoutInflater.from(this.context)
            .inflate(
                R.layout.secondary_item_ads_second_video_layout,
                container, true
            )

        adRootView = root.findViewById(R.id.ad_root)
        bgContainer = root.findViewById(R.id.ads_bg_container)

        blurImage = root.findViewById(R.id.iv_ads_blur_trans)

        flagCloseView = root.findViewById(R.id.ad_flag_close_view)
        bottomView = root.findViewById(R.id.ads_bottom_view)
        flagCloseView?.setListener(this.adListener)
        bottomView?.setListener(this.adListener)
        // Missing tag, tab tag or position values are passed as empty strings.
        flagCloseView?.bindAd(
            this.ad, this.title,
            adParam?.tag ?: "",
            adParam?.secondTabTag ?: "",
            adParam?.adsPosition ?: ""
        )
        bottomView?.bindAd(
            this.ad, this.title,
            adParam?.tag ?: "",
            adParam?.secondTabTag ?: "",
            adParam?.adsPosition ?: ""
        )

        container.visibility = View.VISIBLE
        val rd = params.expressAd
        if (rd != null) {
            rd.setAdListener(AdsViewListener(this))
            adRootView?.setAd(rd)

            // Close results are relayed to the caller's callback through ResultDispatcher.
            flagCloseView?.setCallback(ResultDispatcher(this, callback))
        }

        // Posting waits until the container has been laid out, so initAdVideo can read its real
        // width and height.
        bgContainer?.post { initAdVideo() }
    }

    /**
     * Sets 14dp start and end margins. It does nothing if the bottom view is absent or its params
     * are not margin params.
     */
    fun adjustBottomMargin() {
        if (this.bottomView == null || this.bottomView!!.getLayoutParams() !is MarginLayoutParams) {
            return
        }
        val layoutParams: MarginLayoutParams =
            this.bottomView!!.getLayoutParams() as MarginLayoutParams
        layoutParams.setMarginStart(
            AppUtils.dpToPxInt(
                this.bottomView!!.getContext(), 14f
            )
        )
        layoutParams.setMarginEnd(
            AppUtils.dpToPxInt(
                this.bottomView!!.getContext(), 14f
            )
        )
        this.bottomView!!.setLayoutParams(layoutParams)
    }

    /**
     * Sets only the end margin, at 14dp, with the same guards as adjustBottomMargin.
     */
    fun adjustFlagCloseMargin() {
        if (this.flagCloseView == null || this.flagCloseView!!.getLayoutParams() !is MarginLayoutParams) {
            return
        }
        val layoutParams: MarginLayoutParams =
            this.flagCloseView!!.getLayoutParams() as MarginLayoutParams
        layoutParams.setMarginEnd(
            AppUtils.dpToPxInt(
                this.flagCloseView!!.getContext(), 14f
            )
        )
        this.flagCloseView!!.setLayoutParams(layoutParams)
    }

    /**
     * Only the first non-null listener is kept and later ones are ignored, but each call binds the
     * given clickView to it and re-attaches it to the root view.
     */
    fun setTouchListener(clickView: View?, listener: AdTouchListener?) {
        if (this.touchListener == null) {
            this.touchListener = listener
        }
        this.touchListener?.bindView(clickView)
        this.adRootView?.setOnTouchListener(this.touchListener)
    }

    /**
     * The aspect ratio comes from adSlotType, while showing the blurred cover depends on the
     * global AdSettings slot type being above 1. A missing ad or cover URL loads an empty string.
     */
    fun updateCover(adSlotType: Int, ad: PictureTextExpressAd?) {
        val bg = this.bgContainer ?: return

        BaseAdHolder.applyAspectRatio(adSlotType, bg, blurImage)

        if (AdSettings.getAdSlotType() > 1) {
            blurImage?.let {
                loadImage(it, ad?.coverUrl ?: "")
            }
            blurImage?.visibility = View.VISIBLE
        }
    }

    /**
     * These static accessors let helper classes that hold this view reach its private handler, ad,
     * views and video.
     */
    companion object {
        /** The view's main-thread handler, for the play listener's delayed replay message. */
        @JvmStatic
        fun getHandler(view: SecondVideoAdView): Handler = view.handler

        /** The ad the view was last bound to, or null. */
        @JvmStatic
        fun getAd(view: SecondVideoAdView): PictureTextExpressAd? = view.ad

        /** The ad's root view, cleared when the ad is closed. */
        @JvmStatic
        fun getAdRootView(view: SecondVideoAdView): PictureTextAdRootView? = view.adRootView

        /** The bound ad's video, released when the ad is closed. */
        @JvmStatic
        fun getAdVideo(view: SecondVideoAdView): AdVideo? = view.adVideo

        /** Sets up the ad's video view, as the exposure check asks once the view is shown. */
        @JvmStatic
        fun initAdVideo(view: SecondVideoAdView) = view.initAdVideo()

        /** Handles a message of the view's handler (the delayed replay). */
        @JvmStatic
        fun handleMessage(view: SecondVideoAdView, msg: Message): Boolean = view.handleMessage(msg)
    }
}
