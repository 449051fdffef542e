/*
 * Turns a list of BannerItemInfo into banner pages for a recycling pager. getView picks the item
 * by position modulo the count, so it works with virtual positions from a cyclic wrapper.
 * initItemRect writes the shared mItemWidth/mItemHeight, which setBannerViewInfo then reads, so it
 * must run first. initDefaultItem reuses or inflates the view and its ViewHolder.
 * setBannerViewInfo sizes the views, loads the image, and shows the ad label and close button for
 * ad items. Taps reach the BottomBannerView listeners through a touch listener on the content view
 * and a click listener on the native view, both active only when mIsWeatherHome is set.
 */
package com.huawei.android.totemweather.aarnoad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.totemweather.aarnoad.BottomBannerView;
import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.bean.BannerItemInfo;
import com.huawei.android.totemweather.aarnoad.listener.CustomViewClickListener;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.ImageUtils;
import com.huawei.android.totemweather.aarnoad.utils.PressAnimateHelper;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner页面适配器
 *
 */
public class BannerPageAdapter extends RecyclingPagerAdapter {
    /**
     * Fallback height paired with DEFAULT_WIDTH whenever an item's size is missing or rejected by
     * isDefaultSize.
     */
    public static final int DEFAULT_HEIGHT = 432; // 宽高比 1080:432

    public static final int DEFAULT_HEIGHT_607 = 607; // 宽高比 1080:607

    public static final int DEFAULT_WIDTH = 1080;

    private static final String TAG = "BannerViewLayout";

    /**
     * 点击滑动距离阈值
     */
    private static final Float CLICK_DISTANCE_THRESHOLD = 10f;

    /**
     * Final and never null; setDataList replaces its contents in place, and getDataList hands out
     * this same list, so edits made through it bypass notifyDataSetChanged.
     */
    private final List<BannerItemInfo> mBannerList = new ArrayList<>(); // 数据源

    /**
     * Drawable id passed to GlideUtils together with the size-specific default picture chosen in
     * setBannerViewInfo.
     */
    private final int mDefaultId;

    /**
     * Overwritten by initItemRect for each item just before it is bound, so it only ever holds the
     * size of the item currently being bound.
     */
    private int mItemHeight; // ItemView的高

    private int mItemWidth; // ItemView的宽

    private Context mContext;

    private BottomBannerView.OnBannerItemClickListener mOnBannerItemClickListener;

    private BottomBannerView.OnBannerCloseClickListener mOnBannerCloseClickListener;

    /**
     * When false, neither the touch listener nor the native view click listener reports item
     * clicks.
     */
    private boolean mIsWeatherHome;

    public BannerPageAdapter(Context context) {
        mContext = context;
        mDefaultId = R.drawable.default_bg_drawable;
    }

    /**
     * Forwards every event to the press-animation helper and records the raw start point on
     * ACTION_DOWN. On ACTION_UP it reports a click for non-PPS items whatever the movement; the
     * distance only decides whether a log line is written. It always returns false, so the view's
     * own touch handling still runs.
     */
    private class CustomOnTouchListener implements View.OnTouchListener {
        private ViewHolder mViewHolder;

        private float mOriginalX = 0.f;

        private float mOriginalY = 0.f;

        private final PressAnimateHelper mHelper;

        private int mPosition;

        private BannerItemInfo mData;

        public CustomOnTouchListener(PressAnimateHelper helper, ViewHolder viewHolder, BannerItemInfo data,
                int position) {
            mHelper = helper;
            mViewHolder = viewHolder;
            mData = data;
            mPosition = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Without a helper the event is not examined at all, so no click is reported.
            if (mHelper == null) {
                return false;
            }
            mHelper.getOnTouchListener().onTouch(v, event);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mOriginalX = event.getRawX();
                mOriginalY = event.getRawY();
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                float diffX = Math.abs(event.getRawX() - mOriginalX);
                float diffY = Math.abs(event.getRawY() - mOriginalY);
                // 非PPS广告
                if (mData != null && !mData.isPpsAdType()) {
                    if (mOnBannerItemClickListener != null && mViewHolder != null) {
                        mOnBannerItemClickListener.onBannerItemClick(mViewHolder.mContent, mData, mPosition);
                    }
                }

                // Compares squared distances to avoid a square root; a move of 6 px by 9 px gives
                // 36 + 81 = 117, which is above 100, so the log line is written.
                if (diffX * diffX + diffY * diffY > CLICK_DISTANCE_THRESHOLD * CLICK_DISTANCE_THRESHOLD) {
                    HwLog.info("BannerViewLayout", "CustomOnTouchListener onTouch action up.");
                }
            }
            return false;
        }
    }

    /**
     * A null view or empty URL leaves the view unchanged, so a reused view keeps whatever image it
     * showed before.
     */
    private void bindImage(ImageView imageView, String url, int defaultPicRes) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        GlideUtils.loadNormalImage(imageView, url, mDefaultId, defaultPicRes);
    }

    /**
     * 尺寸出现异常时，重置为默认值 不成比例的使用默认值
     *
     * @param imgWidth    图片的宽
     * @param imgHeight   图片的高
     * @param defalutView 默认View的宽高
     * @return 返回重置后的高
     */
    private int getViewHeight(int imgWidth, int imgHeight, int defalutView) {
        // A rejected size falls back to defalutView; for example, 1080x300 has a ratio of about
        // 0.28, below 0.3, so the height becomes 432.
        if (isDefaultSize(imgWidth, imgHeight, defalutView)) {
            return defalutView;
        }
        return imgHeight;
    }

    /**
     * 尺寸出现异常时，重置为默认值 不成比例的使用默认值
     *
     * @param imgWidth    图片的宽
     * @param imgHeight   图片的高
     * @param defalutView 默认View的宽高
     * @return 返回重置后的宽
     */
    private int getViewWidth(int imgWidth, int imgHeight, int defalutView) {
        // Paired with getViewHeight, a rejected size becomes 1080 wide and defalutView high.
        if (isDefaultSize(imgWidth, imgHeight, defalutView)) {
            return DEFAULT_WIDTH;
        }
        return imgWidth;
    }

    @Override
    public int getCount() {
        // The list is final and initialised, so this always returns its size.
        return mBannerList == null ? 0 : mBannerList.size();
    }

    public List<BannerItemInfo> getDataList() {
        return mBannerList;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // The list must not be empty, since position % 0 throws ArithmeticException; with 3 items,
        // virtual position 7 maps to item 1.
        BannerItemInfo bannerItemInfo = mBannerList.get(position % getCount());
        initItemRect(bannerItemInfo);
        View view = initDefaultItem(convertView, container, bannerItemInfo, position);
        initLayoutMargin(view);
        return view;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void notifyChange() {
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; a null argument makes addAll throw.
     */
    public void setDataList(List<BannerItemInfo> mDataList) {
        mBannerList.clear();
        mBannerList.addAll(mDataList);
        notifyDataSetChanged();
    }

    public void setOnBannerCloseClickListener(BottomBannerView.OnBannerCloseClickListener bannerCloseClickListener) {
        this.mOnBannerCloseClickListener = bannerCloseClickListener;
    }

    public void setOnBannerItemClickListener(BottomBannerView.OnBannerItemClickListener onBannerItemClickListener) {
        mOnBannerItemClickListener = onBannerItemClickListener;
    }

    public void setWeatherHome(boolean weatherHome) {
        mIsWeatherHome = weatherHome;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View initDefaultItem(View convertView, ViewGroup container, BannerItemInfo bannerItemInfo, int position) {
        ViewHolder holder;
        // A view is reused only when the container is a RelativeLayout and a convertView exists;
        // otherwise a fresh view is inflated and its holder is stored as the tag.
        if (container instanceof RelativeLayout && convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_banner_noad, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setBannerViewInfo(position, bannerItemInfo, holder);

        // A new helper is built on every bind, covering the content, the bottom description and
        // the close button.
        PressAnimateHelper helper = PressAnimateHelper.get().addTargetAnimateView(holder.mContent)
                .setNeedBackground(false).addTargetAnimateView(holder.mLeftBottomDesc)
                .addTargetAnimateView(holder.mBtCancel).init();
        CustomOnTouchListener onTouchListener = new CustomOnTouchListener(helper, holder, bannerItemInfo, position);
        if (mIsWeatherHome) {
            holder.mContent.setOnTouchListener(onTouchListener);
        }
        return convertView;
    }

    private void initItemRect(BannerItemInfo itemInfo) {
        // A missing item or a zero width or height skips the ratio checks and uses 1080x432
        // directly.
        if (itemInfo == null || itemInfo.getWidth() == 0 || itemInfo.getHeight() == 0) {
            mItemWidth = DEFAULT_WIDTH;
            mItemHeight = DEFAULT_HEIGHT;
        } else {
            mItemWidth = getViewWidth(itemInfo.getWidth(), itemInfo.getHeight(), 432);
            mItemHeight = getViewHeight(itemInfo.getWidth(), itemInfo.getHeight(), 432);
        }
    }

    /**
     * 设置ItemView的边距，目前不做处理
     *
     * @param itemView ItemView
     */
    private void initLayoutMargin(View itemView) {
    }

    /**
     * 判断图片的宽高是否异常，异常就修改ImageView的大小
     *
     * @param imgWidth    图片的宽
     * @param imgHeight   图片的高
     * @param defalutView 默认View的宽高
     * @return 边界值为真
     */
    private boolean isDefaultSize(int imgWidth, int imgHeight, int defalutView) {
        // The ratio is height divided by width and stays 0.0 when the width is 0, which forces the
        // default size.
        double widthHeightRatio = 0.0;
        if (imgWidth != 0) {
            widthHeightRatio = imgHeight / (imgWidth * 1.0);
        }
        // A size is kept only if 0.3 ≤ height/width ≤ 1.0, width ≥ defalutView/2 (216 for 432, by
        // integer division) and height ≤ 2·defalutView (864). For example, 1080x607 (ratio 0.56)
        // is kept, while 800x1000 (ratio 1.25) is reset.
        return imgHeight == 0
                || widthHeightRatio == 0.0
                || widthHeightRatio < 0.3
                || widthHeightRatio > 1.0
                || imgWidth < defalutView / 2
                || imgHeight > defalutView * 2;
    }

    private void setBannerViewInfo(int position, BannerItemInfo bannerItemInfo, final ViewHolder viewHolder) {
        if (bannerItemInfo == null) {
            return;
        }
        // Hides the ad description and close button first, so a reused view does not keep them
        // from an earlier ad item; setCloseClickListener shows them again for ad items.
        updatePpsLayoutVisibility(viewHolder, false);

        ImageUtils.transformHeight(viewHolder.mContent, mItemWidth, mItemHeight);
        ImageUtils.transformHeight(viewHolder.mImageView, mItemWidth, mItemHeight);
        // Items taller than 432 get the 607 placeholder; for example, a kept 1080x607 item uses
        // default_banner_607.
        int defaultPicRes = (mItemHeight > 432) ? R.drawable.default_banner_607 : R.drawable.default_banner_432;

        // PPS items get no image, ad label or click listener here; only the content description
        // below applies to them.
        if (!bannerItemInfo.isPpsAdType()) {
            if (bannerItemInfo.isAdType()) {
                setCloseClickListener(viewHolder, position, bannerItemInfo, bannerItemInfo.getContentDescription());
                // Inside this branch isAdType is true, so the label is always made visible here.
                ViewUtils.setVisibility(viewHolder.mAdLabel, bannerItemInfo.isAdType()); // 显示或隐藏广告标识
            }
            // A second route to the item-click listener, tied to the native view and gated on
            // mIsWeatherHome like the touch route.
            new CustomViewClickListener().setViewClickListener(viewHolder.mNativeView, new CustomViewClickListener.ViewClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mIsWeatherHome) {
                        return;
                    }
                    if (mOnBannerItemClickListener != null) {
                        mOnBannerItemClickListener.onBannerItemClick(viewHolder.mNativeView, bannerItemInfo, position);
                    }
                }
            });
            bindImage(viewHolder.mImageView, bannerItemInfo.getPicUrl(), defaultPicRes);
        }

        // Falls back to a generic string resource so the image always has an accessibility
        // description.
        if (!TextUtils.isEmpty(bannerItemInfo.getName())) {
            viewHolder.mImageView.setContentDescription(bannerItemInfo.getName());
        } else {
            viewHolder.mImageView.setContentDescription(DensityUtil.getString(mContext,
                    R.string.image_content_description));
        }
    }

    /**
     * adSource receives the item's content description, which is shown as the bottom source text.
     */
    private void setCloseClickListener(ViewHolder viewHolder, int position, final BannerItemInfo data,
            String adSource) {
        updatePpsLayoutVisibility(viewHolder, true);
        viewHolder.mAdSource.setText(adSource);
        viewHolder.mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBannerCloseClickListener != null) {
                    mOnBannerCloseClickListener.onBannerItemCloseClick(data, position);
                }
            }
        });
    }

    /**
     * Switches the bottom description and close button together, so they are always either both
     * visible or both gone.
     */
    private void updatePpsLayoutVisibility(ViewHolder holder, boolean visible) {
        if (holder == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        holder.mLeftBottomDesc.setVisibility(visibility);
        holder.mBtCancel.setVisibility(visibility);
    }

    public static class ViewHolder {
        private RelativeLayout mNativeView;

        private View mContent;

        private ImageView mImageView;

        private View mLeftBottomDesc; // 广告底部信息的布局

        private ImageView mBtCancel; // 广告右下角关闭按钮

        private TextView mAdSource; // 广告底部厂商描述

        private TextView mAdLabel; // 显示或者隐藏广告标识

        public ViewHolder(View view) {
            mNativeView = (RelativeLayout) view.findViewById(R.id.pps_native_view);
            mContent = view.findViewById(R.id.content);
            mImageView = (ImageView) view.findViewById(R.id.iv_image_view);
            mLeftBottomDesc = view.findViewById(R.id.left_bottom_desc); // 底部信息的布局
            mBtCancel = (ImageView) view.findViewById(R.id.ad_cancel); // 右下角关闭按钮
            mAdSource = (TextView) view.findViewById(R.id.ad_source); // 底部厂商描述
            mAdLabel = (TextView) view.findViewById(R.id.tv_ad_label); // 广告标识
        }
    }
}
