/*
 * Shows one image advert card in a multi-type list and removes the card from the parent adapter
 * when the advert cannot be shown, is closed, or its image fails to load. bindViewData records the
 * bean, sets divider and margins for the layout style, and then picks a loader by resource code:
 * PPS native ads, AGD/Sead, or any other type. Each loader sizes the image and card through
 * initViewHW and starts a Glide load that shares imgLoadListener. Image and item clicks both go
 * through adJump, which opens the advert and then reports a click. The native view and native ad
 * are destroyed when the holder leaves the RecyclerView.
 */
package com.huawei.android.totemweather.aar.composite.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.ad.advertising.AdvertisingManager;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aar.bean.BannerItemInfo;
import com.huawei.android.totemweather.aar.composite.MarketCompositePersenter;
import com.huawei.android.totemweather.aar.composite.bean.AdImgBean;
import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;
import com.huawei.android.totemweather.aar.composite.multi.BaseViewHolder;
import com.huawei.android.totemweather.aar.composite.multi.MultiListAdapter;
import com.huawei.android.totemweather.aar.composite.multi.ViewOnClickListener;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.common.Constants;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.ScreenUtil;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.List;

public class AdImgViewHolder extends BaseViewHolder<AdImgBean> {
    public static final String TAG = "AdImgViewHolder";

    private ImageView mAdImage;
    private TextView mAdFlag;
    private ImageView mAdCancel;
    private View itemDivider;
    private NativeView mNativeView;
    private NativeAd mNativeAd;
    /**
     * Bean from the latest bind; imgLoadListener reads it so a failed image load removes the card
     * that is bound now.
     */
    private AdImgBean mBean;
    /**
     * Source width and height used for the aspect ratio; taken from the bean on bind and replaced
     * by the first native image's size for PPS ads.
     */
    private int mWidth;
    private int mHeight;
    private CardView cardView;

    private int mDefaultId = R.drawable.bg_market_default;

    /**
     * Raw RequestListener shared by all three loaders; returning false from both callbacks leaves
     * Glide's normal handling in place, so on failure the placeholder is still applied before the
     * card is removed.
     */
    private RequestListener imgLoadListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            HwLog.info(TAG, "glide img onLoadFailed");
            closeSelf(mBean);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                boolean isFirstResource) {
            return false;
        }
    };

    @Override
    protected void configView() {
        // PPS模板广告
        mNativeView = (NativeView) getView(R.id.pps_market);
        mAdImage = (ImageView) getView(R.id.pps_market_image);
        mAdCancel = (ImageView) getView(R.id.ad_cancel);
        mAdFlag = (TextView) getView(R.id.market_ad_title_flag);

        itemDivider = (View) getView(R.id.item_divider); // 分割线
        cardView = (CardView) getView(R.id.cv_multi_ad_view);
    }

    @Override
    protected void init() {
    }

    @Override
    public void bindViewData(AdImgBean data, List<Visitable> visitableList) {
        // report runs before the null check, so it also receives a null bean.
        super.report(data);
        if (data == null) {
            HwLog.warn(TAG, "bindViewData data is null");
            return;
        }
        mBean = data;

        // 按比例缩放
        mWidth = data.getWidth();
        mHeight = data.getHeight();
        // Margins depend on three layouts: non-waterfall gets 8dp above and below with no divider,
        // single-column waterfall gets a 12dp top margin with a divider, and other waterfall
        // styles get a negative 16dp bottom margin in portrait and none in landscape.
        if (!data.isWaterFallAd()) {
            // 非瀑布流广告没有分割线
            ViewUtils.setVisibility(itemDivider, false);
            int verticalMargin = DensityUtil.getDimen(itemView.getContext(), R.dimen.dimen_8dp);
            ViewUtils.setViewMargin(itemView, 0, verticalMargin, 0, verticalMargin);
        } else {
            // 如果是首页瀑布流
            if (MarketCompositePersenter.isSingleWaterFall(data.getStyleCode())) {
                // 单列时只设置顶部边距
                ViewUtils.setVisibility(itemDivider, true);
                int topMargin = DensityUtil.getDimen(itemView.getContext(), R.dimen.dimen_12dp);
                ViewUtils.setViewMargin(itemView, 0, topMargin, 0, 0);
            } else {
                ViewUtils.setVisibility(itemDivider, false);
                // 非单列样式：竖屏时底部使用负边距
                int bottomHeight = Utils.isLand(getActivity()) ? 0
                        : DensityUtil.getDimen(itemView.getContext(), R.dimen.dimen_minus_16dp);
                ViewUtils.setViewMargin(itemView, 0, 0, 0, bottomHeight);
            }
        }

        // The resource code picks the loader; only the PPS and AGD/Sead paths show the close
        // button and ad flag.
        if (AdvertisingManager.isPpsAdType(data.getResourceCode())) {
            loadPps(data);
        } else if (AdvertisingManager.isAgdAdType(data.getResourceCode()) || AdvertisingManager.isSeadType(data.getResourceCode())) {
            loadAgdAndSead(data);
        } else {
            loadOther(data);
        }

        // Must run after the loader, because initCanceClick only attaches its listener when the
        // loader has made the close button visible; for loadOther no close listener is set.
        initCanceClick(data);
        // 图片的跳转
        ViewUtils.setClickListener(mAdImage, new ViewOnClickListener() {
            @Override
            public void onMultiClick(View v) {
                adJump(data);
            }
        });
        setOnMultipleItemClickListener(new BindClickListener(this, data, 1));
    }

    // 加载PPS
    private void loadPps(AdImgBean data) {
        HwLog.info(TAG, "loadPps");
        mNativeAd = data.getNativeAd();
        // A missing native view or native ad removes the card instead of leaving it empty.
        if (mNativeView == null || mNativeAd == null) {
            HwLog.info(TAG, "load pps nativeAd or nativeView is null");
            closeSelf(data);
            return;
        }
        mNativeView.setNativeAd(mNativeAd);
        // Only the first native image is used; its pixel size replaces the bean's size before
        // initViewHW runs, so the card follows the real image ratio.
        Image image = ArrayUtils.getItem(mNativeAd.getImages(), 0);
        if (image != null) {
            mWidth = image.getWidth();
            mHeight = image.getHeight();
            initViewHW(data);
            ViewUtils.setVisibility(mAdCancel, true);
            ViewUtils.setVisibility(mAdFlag, true);
            Drawable drawable = image.getDrawable();
            GlideUtils.loadNormalImage(mAdImage, drawable, mDefaultId, imgLoadListener);
        } else {
            HwLog.error(TAG, "load pps img is null");
            closeSelf(data);
        }
    }

    // 加载Agd和Sead
    private void loadAgdAndSead(AdImgBean data) {
        HwLog.info(TAG, "loadAgd");
        // AGD
        initViewHW(data);
        ViewUtils.setVisibility(mAdCancel, true);
        ViewUtils.setVisibility(mAdFlag, true);
        GlideUtils.loadNormalImage(mAdImage, data.getImageUrl(), mDefaultId, imgLoadListener);
    }

    // 加载其他类型
    private void loadOther(AdImgBean data) {
        // 其他广告
        HwLog.info(TAG, "loadOther");
        initViewHW(data);
        // Other ad types show neither the close button nor the ad flag.
        ViewUtils.setVisibility(mAdCancel, false);
        ViewUtils.setVisibility(mAdFlag, false);
        GlideUtils.loadNormalImage(mAdImage, data.getImageUrl(), mDefaultId, imgLoadListener);
    }

    /**
     * 初始化ad关闭按钮
     *
     * @param data data
     */
    private void initCanceClick(AdImgBean data) {
        // The visibility check ties the listener to the loader's choice; a hidden button gets no
        // new listener.
        if (mAdCancel != null && ViewUtils.isVisibility(mAdCancel)) {
            mAdCancel.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // 删除当前的item
                    if (data == null) {
                        return;
                    }
                    clickClose(data, null);
                }
            });
        }
    }

    /**
     * 点击关闭的通用执行逻辑
     *
     * @param bean bean
     * @param cfrom from
     */
    private void clickClose(AdImgBean bean, String cfrom) {
        if (bean == null) {
            return;
        }
        closeSelf(bean);
    }

    private void closeSelf(AdImgBean bean) {
        if (itemView != null) {
            // Removal is posted to the item view's message queue rather than run at once, so it
            // happens after the current bind or Glide callback returns and not while the adapter
            // is binding; nothing happens if there is no item view.
            itemView.post(() -> handleCloseSelf(bean));
        }
    }

    private void handleCloseSelf(AdImgBean bean) {
        // Checked again when the posted task runs, since the holder may have lost its adapter or
        // view by then.
        if (mParentAdapter != null && bean != null && itemView != null) {
            mParentAdapter.removeData(bean);
        }
    }

    // ============================ 自动高度计算值 hw  ============================

    private void initViewHW(AdImgBean data) {
        AdImgBean mInfo = data;
        if (mInfo == null || itemView == null) {
            return;
        }
        // A zero in either dimension would break the ratio, so the size falls back to 1080 by 432,
        // a 2.5 : 1 card.
        if (mWidth == 0 || mHeight == 0) {
            HwLog.warn(TAG, "height or width is null ");
            // 使用默认尺寸
            mWidth = 1080;
            mHeight = 432;
        }
        int[] wh = ViewUtils.getScreenWH();
        // In landscape on a device that is not a folded screen, the second element of getScreenWH
        // is used as the width; otherwise the first.
        int screenWidth = Utils.isLand(ContextHelper.getSafeContext())
                && !ScreenUtil.isFoldedScreen() ? wh[1] : wh[0];
        int imageViewWidth;
        // 如果是瀑布流
        if (mInfo.isWaterFallAd()) {
            if (MarketCompositePersenter.isSingleWaterFall(mInfo.getStyleCode())) {
                int margin = getMarginVal(itemView.getContext());
                // Single column: for example, a 1080 px screen with a 24 px margin gives 1080 - 48
                // = 1032 px.
                imageViewWidth = screenWidth - margin * 2;
            } else {
                int horizontalPadding = Utils.isLand(itemView.getContext())
                        ? DensityUtil.getDimen(R.dimen.dimen_16dp) : DensityUtil.getDimen(R.dimen.dimen_8dp);
                int margin = getMarginVal(itemView.getContext());
                // Two columns share the width after the side margins and the gap between them; for
                // example, (1080 - 2*24 - 8) / 2 = 512 px.
                imageViewWidth = (screenWidth - 2 * margin - horizontalPadding) / 2;
            }
        } else {
            int margin = getMarginVal(itemView.getContext());
            imageViewWidth = screenWidth - margin * 2;
        }
        // The image and its card get the same target width and source size so both end up with the
        // same height.
        ViewUtils.setParamHeightByWidth(mAdImage, imageViewWidth, mWidth, mHeight, 0);
        ViewUtils.setParamHeightByWidth(cardView, imageViewWidth, mWidth, mHeight, 0);
    }

    @Override
    protected void onViewHolderDetachedFromRecycler() {
        // mNativeView is kept, since configView sets it only once for this holder; only the ad is
        // cleared.
        if (mNativeView != null) {
            mNativeView.destroy();
        }

        if (mNativeAd != null) {
            mNativeAd.destroy();
            // Clearing the field stops a later detach from destroying the same native ad twice.
            mNativeAd = null;
        }
    }

    /**
     * 视图持有类
     *
     * @param view item view
     * @param activity activity
     * @param multiListAdapter parent adapter
     */
    public AdImgViewHolder(View view, ComponentActivity activity, MultiListAdapter multiListAdapter) {
        super(view, activity, multiListAdapter);
    }

    /**
     * Static entry point that hands an item click to this holder's private handler.
     */
    public static void forwardBindClick(AdImgViewHolder holder, AdImgBean data, View v, int position, int offsetTotal, Object tag) {
        holder.handleBindClick(data, v, position, offsetTotal, tag);
    }

    private void handleBindClick(AdImgBean data, View v, int position, int offsetTotal, Object tag) {
        // The view, position, offsets and tag are ignored; item clicks act like image clicks.
        adJump(data);
    }

    private void adJump(AdImgBean data) {
        // Without origin data there is neither a jump nor a report.
        if (data.getOriginData() == null) {
            HwLog.warn(TAG, "click origin data is null");
            return;
        }
        Object originData = data.getOriginData();
        // Only AdvertisingBean origins open a target, but the click report below is still sent for
        // any non-null origin.
        if (originData instanceof AdvertisingBean) {
            AdvertisingBean item = (AdvertisingBean) originData;
            AdvertisingManager.adJumpToOther(getActivity(), item);
        }
        ShownReportBean shownReportBean = data.getShownReportBean();
        if (shownReportBean != null) {
            // The shared report bean is changed in place to mark a click before it is sent.
            shownReportBean.setActionId("name");
            shownReportBean.setActionType("click");
            reportAd(shownReportBean);
        }
    }

    private void reportAd(ShownReportBean shownReportBean) {
        String enterType = shownReportBean.getEnterType();
        String actionName = shownReportBean.getActionId();
        // The action type sent is the bean's module type, not the action type set just above.
        String actionType = shownReportBean.getModuleType();

        List<BannerItemInfo> infoList = shownReportBean.getBannerInfoList();
        // Reporting needs the first banner entry for content and position ids; an empty list or a
        // null first entry sends nothing.
        if (ArrayUtils.isEmpty(infoList)) {
            return;
        }
        BannerItemInfo item0 = infoList.get(0);
        if (item0 == null) {
            return;
        }
        String contentId = item0.getResource();
        String positionId = item0.getName();
        ReportHelper.getInstance().reportLandingPageInfoAd(enterType, actionName, actionType, contentId, positionId);
    }

    private int getMangrinValueInPadLand(Context context) {
        // pad横向
        if (context == null) {
            HwLog.warn(TAG, "getMangrinValueInPadLand context is null");
        }
        // Always returns 0, so tablets in landscape get no side margin; a null context is only
        // logged.
        return 0;
    }

    // 边距
    private int getMarginVal(Context context) {
        // Portrait uses margin_xl, landscape uses 12dp, and tablet landscape uses
        // getMangrinValueInPadLand.
        int margin = DensityUtil.getDimen(R.dimen.margin_xl);
        if (Utils.isLand(context)) {
            margin = DensityUtil.getDimen(R.dimen.dimen_12dp);
            if (Constants.IS_TABLET) {
                // PAD横版使用自定义边距
                margin = getMangrinValueInPadLand(context);
            }
        }
        return margin;
    }
}
