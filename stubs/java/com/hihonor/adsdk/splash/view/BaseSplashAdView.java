// Stand-in for com.hihonor.adsdk.splash.view.BaseSplashAdView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.splash.view;

/**
 * Stand-in for BaseSplashAdView: only the members the app calls. The view fills its container: the ad's image,
 * or its title and text when it has none, under the subclass's own layout (getLayoutId, initView), with a skip
 * control on top. As the SDK's view does, it ends the ad when the user skips it (onAdSkip type 0) or when the
 * ad's display time, counted from the view's attaching to a window, is over (onAdSkip type 1).
 */
public class BaseSplashAdView extends com.hihonor.adsdk.base.widget.base.BaseAdView {
    /** How long a splash ad shows before it ends by itself. */
    public static final long DISPLAY_MILLIS = 3000L;
    private final Runnable displayEnd = () -> endAd(1);
    private boolean ended;
    private android.widget.ImageView imageView;
    private android.widget.TextView titleView;
    private android.widget.TextView textView;
    private com.hihonor.adsdk.base.widget.action.FireworkListener actionEventListenerValue;
    protected com.hihonor.adsdk.base.api.BaseAd mBaseAd;
    protected android.view.View mLogoAreaLayout;
    protected android.view.View mMediaInfoLayout;
    protected android.view.View mAdFlagView;
    protected com.hihonor.adsdk.base.player.HnSplashPlayerView mAdVideoPlayerView;
    /** The same ad as mBaseAd, under the names the image and fold views read. */
    protected com.hihonor.adsdk.base.api.BaseAd ad;
    protected com.hihonor.adsdk.base.api.BaseAd splashAd;
    protected android.content.Context context;
    protected android.view.View mediaInfoView;
    protected android.view.View adInfoView;
    protected boolean isExpandAsset;
    protected boolean expandDisplay;
    private int displayMode;
    private String imageUrl;
    private android.view.View logoAreaValue;
    private int logoResIdValue;
    private android.graphics.Bitmap logoViewValue;
    private int mediaCopyrightResIdValue;
    private String mediaCopyrightStringValue;
    private int mediaNameResIdValue;
    private String mediaNameStringValue;
    private com.hihonor.adsdk.base.api.splash.SplashRenderListener splashRenderListenerValue;
    public BaseSplashAdView(android.content.Context context) {
        super(context);
        layOut(context);
    }
    public BaseSplashAdView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        layOut(context);
    }
    public BaseSplashAdView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layOut(context);
    }
    /** The image and text views the ad is shown in, then the subclass's layout on top of them. */
    private void layOut(android.content.Context context) {
        this.context = context;
        int match = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(new android.view.ViewGroup.LayoutParams(match, match));
        imageView = new android.widget.ImageView(context);
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        addView(imageView, match, match);
        android.widget.LinearLayout texts = new android.widget.LinearLayout(context);
        texts.setOrientation(android.widget.LinearLayout.VERTICAL);
        texts.setGravity(android.view.Gravity.CENTER);
        titleView = new android.widget.TextView(context);
        titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 28);
        titleView.setGravity(android.view.Gravity.CENTER);
        textView = new android.widget.TextView(context);
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(android.view.Gravity.CENTER);
        texts.addView(titleView);
        texts.addView(textView);
        addView(texts, match, match);
        if (getLayoutId() != 0) {
            android.view.LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        android.widget.TextView skip = new android.widget.TextView(context);
        skip.setText("Skip");
        skip.setTextColor(android.graphics.Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        skip.setPadding(pad, pad / 2, pad, pad / 2);
        skip.setOnClickListener(view -> endAd(0));
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END);
        skipParams.setMargins(pad, pad * 4, pad, pad);
        addView(skip, skipParams);
        initView();
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(displayEnd, DISPLAY_MILLIS);
    }
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(displayEnd);
        super.onDetachedFromWindow();
    }
    /** Ends the ad once, telling the ad's listener how: 0 skipped by the user, 1 its display time over. */
    private void endAd(int type) {
        removeCallbacks(displayEnd);
        if (!ended && mBaseAd != null && mBaseAd.getAdListener() != null) {
            ended = true;
            mBaseAd.getAdListener().onAdSkip(type);
        }
    }
    /** True on a large screen (smallest width 600dp or more), as an unfolded foldable or a pad. */
    protected boolean isBigFoldingScreenFull() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
    protected int getDisplayMode() {
        return displayMode;
    }
    protected void setDisplayMode(int mode) {
        this.displayMode = mode;
    }
    /** Shows the ad's first image. */
    protected void bindImageView() {
        loadImage(com.hihonor.adsdk.common.engine.EngineHolder.getImageUrl(splashAd.getImages()));
    }
    /** Loads the image into the view; without one the ad's title and text stand in its place. */
    protected void loadImage(String url) {
        this.imageUrl = url;
        boolean hasImage = url != null && !url.isEmpty();
        ((android.view.View) titleView.getParent()).setVisibility(hasImage ? GONE : VISIBLE);
        if (hasImage) {
            com.bumptech.glide.Glide.with(context).load(url).into(imageView);
        }
    }
    public static void b(com.hihonor.adsdk.base.api.BaseAd a0, com.hihonor.adsdk.base.widget.base.CountdownView a1) {
    }
    public static void g(Object a0) {
    }
    protected int getLayoutId() {
        return 0;
    }
    protected boolean hasLeaveBlankSupport() {
        return false;
    }
    public static void i(boolean a0, android.animation.ObjectAnimator a1) {
    }
    protected void initExtraViews() {
    }
    protected void initView() {
    }
    protected void initViews() {
    }
    protected boolean isCoverFitXy() {
        return false;
    }
    public static void releaseAnimator(android.animation.ObjectAnimator a0) {
    }
    public static void runPosted(com.hihonor.adsdk.splash.view.BaseSplashAdView a0) {
    }
    public void setActionEventListener(com.hihonor.adsdk.base.widget.action.FireworkListener a0) {
        this.actionEventListenerValue = a0;
    }
    protected void setAdFlagText(com.hihonor.adsdk.base.api.BaseAd a0) {
    }
    public void setBaseAd(com.hihonor.adsdk.base.api.BaseAd a0) {
        this.mBaseAd = a0;
        this.ad = a0;
        this.splashAd = a0;
        titleView.setText(a0.getTitle());
        textView.setText(a0.getAppIntro());
        bindImageView();
    }
    protected void setImageView(com.hihonor.adsdk.base.api.BaseAd a0) {
    }
    public void setLogoArea(android.view.View a0) {
        this.logoAreaValue = a0;
    }
    public void setLogoAreaVisible(android.view.View a0, int a1) {
    }
    public void setLogoResId(int a0) {
        this.logoResIdValue = a0;
    }
    public void setLogoView(android.graphics.Bitmap a0) {
        this.logoViewValue = a0;
    }
    public void setMediaCopyrightResId(int a0) {
        this.mediaCopyrightResIdValue = a0;
    }
    public void setMediaCopyrightString(String a0) {
        this.mediaCopyrightStringValue = a0;
    }
    public void setMediaNameResId(int a0) {
        this.mediaNameResIdValue = a0;
    }
    public void setMediaNameString(String a0) {
        this.mediaNameStringValue = a0;
    }
    public void setSplashRenderListener(com.hihonor.adsdk.base.api.splash.SplashRenderListener a0) {
        this.splashRenderListenerValue = a0;
    }
    protected void setVideoPlayParam() {
    }
    protected void updateLeaveBlankVisibility() {
    }
    public static class PendingTask {
        /** Runs a task the view put off; the stand-in's tasks carry no work, so nothing runs. */
        public static void runPending(PendingTask task) {
        }
    }
}
