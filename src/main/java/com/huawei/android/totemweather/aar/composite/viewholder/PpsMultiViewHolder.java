/*
 * Binds a list row holding a native ad from the HMS ads SDK. After configView looks up the views,
 * bindViewData positions the row, passes the bean's NativeAd to the NativeView through loadPps,
 * and wires the cancel icon and the item click. The row is removed from the parent adapter through
 * closeSelf in several cases: the resource code is not an ad type, the ad or its view is missing,
 * or the first image is absent or fails to load in Glide. The close path runs from the cancel icon
 * to a feedback popup to clickPpsClose, which removes the row and reports the close. On detach the
 * native view and ad are destroyed and the ad reference is cleared until the next bind sets it
 * again.
 */
package com.huawei.android.totemweather.aar.composite.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.ad.advertising.AdvertisingManager;
import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;
import com.huawei.android.totemweather.aar.bean.BannerItemInfo;
import com.huawei.android.totemweather.aar.composite.bean.PpsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;
import com.huawei.android.totemweather.aar.composite.feedback.PpsAdFeedback;
import com.huawei.android.totemweather.aar.composite.multi.BaseViewHolder;
import com.huawei.android.totemweather.aar.composite.multi.MultiListAdapter;
import com.huawei.android.totemweather.aar.composite.multi.ViewOnClickListener;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;
import com.huawei.android.totemweather.aar.composite.view.PpsAppDownloadButtonStyle;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.ImageUtils;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.List;

public class PpsMultiViewHolder extends BaseViewHolder<PpsMultiBean> {
    /**
     * 标识
     */
    public static final String TAG = "PpsMultiViewHolder";

    /**
     * Cancel icon; its click handler is only wired up when the icon is visible at bind time.
     */
    ImageView mAdCancel;

    NativeView mNativeView;

    private AppDownloadButton mPpsDownload;

    private TextView mAdTitle;

    private TextView mAdSource;

    private ImageView mAdImage;

    /**
     * Ad taken from the current bean in loadPps, and cleared after it is destroyed on detach.
     */
    private NativeAd mNativeAd;

    private PpsMultiBean mBean;

    /**
     * Placeholder drawable given to Glide while the ad image loads.
     */
    private int mDefaultId = R.drawable.default_bg_drawable;

    /**
     * Shared by every ad image load. A failed load removes the current bean's row via closeSelf.
     * Both callbacks return false, so Glide still runs its own handling of the target.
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

    /**
     * Divider shown only for waterfall ads.
     */
    private View itemDivider;

    @Override
    public void bindViewData(PpsMultiBean data, List<Visitable> datas) {
        super.report(data);
        if (data == null) {
            HwLog.warn(TAG, "bindViewData data is null");
            return;
        }
        mBean = data;
        // Waterfall ads take their top margin from the dimen_minus_16dp resource and drop the
        // bottom margin. The params are changed only when they are RecyclerView params, and
        // margins are only touched in this branch.
        if (mBean.isWaterFallAd()) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
                params.topMargin = DensityUtil.getDimen(itemView.getContext(), R.dimen.dimen_minus_16dp);
                params.bottomMargin = 0;
                itemView.setLayoutParams(params);
            }
            ViewUtils.setVisibility(itemDivider, true);
        } else {
            ViewUtils.setVisibility(itemDivider, false);
        }

        // Only ad resource codes are rendered; any other entry is removed from the list rather
        // than shown empty.
        if (AdvertisingManager.isPpsAdType(mBean.getResourceCode())) {
            loadPps(mBean);
        } else {
            HwLog.error(TAG, "load only pps,please entry item is pps");
            closeSelf(mBean);
        }

        initCanceClick(mBean);

        // The lambda captures this bind's bean. Only an AdvertisingBean origin leads to a jump;
        // any other origin type is ignored without a log.
        setOnMultipleItemClickListener((v, dataPosition, position, info) -> {
            if (data.getOriginData() == null) {
                HwLog.warn(TAG, "click origin data is null");
                return;
            }
            Object object = data.getOriginData();
            if (object instanceof AdvertisingBean) {
                AdvertisingBean bean = (AdvertisingBean) object;
                AdvertisingManager.adJumpToOther(getActivity(), bean);
            }
        });
    }

    /**
     * PpsMultiViewHolder
     * 
     * @param itemView itemView
     * @param mActivity 上下文
     * @param mAdapter 适配器
     */
    public PpsMultiViewHolder(View itemView, ComponentActivity mActivity, MultiListAdapter mAdapter) {
        super(itemView, mActivity, mAdapter);
    }

    /**
     * 关闭自身并上报关闭点击
     *
     * @param bean 数据
     */
    final void clickPpsClose(PpsMultiBean bean) {
        if (bean == null) {
            return;
        }
        closeSelf(bean);
        ShownReportBean reportBean = bean.getShownReportBean();
        if (reportBean == null) {
            return;
        }
        reportBean.setActionType("click");
        reportBean.setActionId("close");
        String moduleType = reportBean.getModuleType();
        List<BannerItemInfo> bannerInfoLists = reportBean.getBannerInfoList();
        if (ArrayUtils.isEmpty(bannerInfoLists)) {
            return;
        }
        BannerItemInfo infoItem = bannerInfoLists.get(0);
        if (infoItem == null) {
            return;
        }
        ReportHelper.getInstance()
            .reportLandingPageAdClose(reportBean.getEnterType(), moduleType, infoItem.getResource(),
                infoItem.getResourceId(), infoItem.getName(), String.valueOf(infoItem.getIndex()));
    }

    /**
     * Removal goes through the parent adapter and is skipped when either the adapter or the bean
     * is null.
     */
    private void closeSelf(PpsMultiBean bean) {
        MultiListAdapter adapter = mParentAdapter;
        if (adapter != null && bean != null) {
            adapter.removeData(bean);
        }
    }

    /**
     * The button is made visible only for the creative types below, only when both views exist,
     * and only when the NativeView accepts it through register. Otherwise it is set INVISIBLE, so
     * it keeps its space in the layout. The app status refresh runs only after a successful
     * register.
     */
    private void createAppDownloadButtonAdView(NativeAd nativeAd) {
        int createType = nativeAd.getCreativeType();
        HwLog.info(TAG, "createAppDownloadButtonAdView createType : " + createType);
        // Only these creative types carry a download button
        boolean showDownButton = (createType == 102 || createType == 103 || createType == 106);
        if (!showDownButton) {
            ViewUtils.setVisibility(mPpsDownload, View.INVISIBLE);
            return;
        }
        if (mNativeView == null || mPpsDownload == null) {
            ViewUtils.setVisibility(mPpsDownload, View.INVISIBLE);
            return;
        }
        // Custom style of the download button.
        mPpsDownload.setAppDownloadButtonStyle(new PpsAppDownloadButtonStyle(getActivity()));

        if (mNativeView.register(mPpsDownload)) {
            ViewUtils.setVisibility(mPpsDownload, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(mPpsDownload, View.INVISIBLE);
            return;
        }

        // Manually call the refreshAppStatus method to query the download status of the
        // current App and update the data.
        mPpsDownload.refreshAppStatus();
    }

    /**
     * The feedback popup is anchored to the native view and the cancel icon. Its listener calls
     * clickPpsClose with the bean captured at bind time. A null bean only logs.
     */
    private void initCanceClick(PpsMultiBean bean) {
        if (mAdCancel == null || !ViewUtils.isVisibility(mAdCancel)) {
            return;
        }
        mAdCancel.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (bean == null) {
                    HwLog.info(TAG, "bean is null.");
                    return;
                }
                PpsAdFeedback ppsAdFeedback = new PpsAdFeedback();
                ppsAdFeedback.setPpsAdFeedbackListener(() -> clickPpsClose(bean));
                ppsAdFeedback.showPpsFeedback(mNativeView, mAdCancel);
            }
        });
    }

    /**
     * The NativeView must receive the ad before createAppDownloadButtonAdView registers the
     * button. The image view is resized to the first image's width and height before its drawable
     * is loaded. If the image is missing, the row is removed, but the source text and button steps
     * below still run.
     */
    private void loadPps(PpsMultiBean bean) {
        mNativeAd = bean.getNativeAd();
        if (mNativeView == null || mNativeAd == null) {
            HwLog.info(TAG, "load pps nativeAd or nativeView is null");
            closeSelf(bean);
            return;
        }
        mNativeView.setNativeAd(mNativeAd);
        Image pic = ArrayUtils.getItem(mNativeAd.getImages(), 0);

        // pps img
        if (pic != null) {
            ImageUtils.transformPpsMarketHeight(mAdImage, pic.getWidth(), pic.getHeight());
            Drawable drawable = pic.getDrawable();
            GlideUtils.loadNormalImage(mAdImage, drawable, mDefaultId, imgLoadListener);
        } else {
            HwLog.error(TAG, "load pps img is null");
            closeSelf(bean);
        }

        // pps source text
        if (mAdSource != null) {
            setAdLabel(mNativeAd);
            mAdSource.setText(mNativeAd.getAdSource());
        }
        // 下载按钮/打开按钮
        createAppDownloadButtonAdView(mNativeAd);
    }

    /**
     * The title view doubles as the ad label. It always receives the ad title, but it is visible
     * only when getAdSign returns "2" and GONE otherwise.
     */
    private void setAdLabel(NativeAd nativeAd) {
        if (mAdTitle == null || nativeAd == null) {
            return;
        }
        boolean hasLabel = "2".equals(nativeAd.getAdSign());
        mAdTitle.setText(nativeAd.getTitle());
        mAdTitle.setVisibility(hasLabel ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void configView() {
        // Views are looked up once per holder, and the bind steps null-check most of them before
        // use.
        mNativeView = (NativeView) getView(R.id.pps_market);
        mAdImage = (ImageView) getView(R.id.pps_market_image);
        mAdCancel = (ImageView) getView(R.id.ad_cancel);
        mPpsDownload = (AppDownloadButton) getView(R.id.ad_download);
        mAdSource = (TextView) getView(R.id.ad_source);
        mAdTitle = (TextView) getView(R.id.ad_title);
        itemDivider = (View) this.getView(R.id.pps_ad_divider);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onViewHolderDetachedFromRecycler() {
        // Clearing mNativeAd after destroy keeps a second detach from destroying the same ad again
        // before loadPps sets a new one.
        if (mNativeView != null) {
            mNativeView.destroy();
        }
        if (mNativeAd != null) {
            // bindView中会重新setNativeAd
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }
}
