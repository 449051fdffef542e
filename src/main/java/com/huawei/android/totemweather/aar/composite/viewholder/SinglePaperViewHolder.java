/*
 * Shows a news-style card with an image, a headline and an optional digest. bindViewData fills in
 * a default image size, sizes and loads the image, and colours the headline by read state. It also
 * registers a click handler that marks the item read before passing the click to the bean's own
 * listener. bindViewDataWithOffset puts a repeat-filtered click on the item view, which calls
 * whichever handler the holder has at click time with the item's positions. configView also sets
 * up a press animation over the three views.
 */
package com.huawei.android.totemweather.aar.composite.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.bean.SinglePaperBean;
import com.huawei.android.totemweather.aar.composite.multi.BaseViewHolder;
import com.huawei.android.totemweather.aar.composite.multi.MultiListAdapter;
import com.huawei.android.totemweather.aar.composite.multi.OnMultipleItemClickListener;
import com.huawei.android.totemweather.aar.composite.multi.ViewOnClickListener;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.PressAnimateHelper;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;

import java.util.List;

public class SinglePaperViewHolder extends BaseViewHolder<SinglePaperBean> {
    /**
     * 标识
     */
    public static final String TAG = "SinglePaperViewHolder";

    /**
     * Fallback height and width, written into a bean whose own values are zero or negative.
     */
    public static final int SCALE_HEIGHT = 258;

    public static final int SCALE_WIDTH = 160;

    /**
     * Column count passed to ViewUtils.divideScreenWidth when sizing the image.
     */
    private int mDefaultLineCount = 2;

    private ImageView imageView;

    private TextView tvHead;

    private TextView tvDecription;

    /**
     * 设置数据
     *
     * @param data 数据
     * @param datas 所有数据
     */
    @Override
    public void bindViewData(SinglePaperBean data, List<Visitable> datas) {
        super.report(data);
        HwLog.info(TAG, "bindViewData data is null : " + ArrayUtils.isEmpty(datas));
        // Defaults are stored back into the bean, so a bean with width 0 and height 300 becomes
        // 160 by 300 and keeps those values on later binds.
        if (data.getWidth() <= 0) {
            data.setWidth(SCALE_WIDTH);
        }
        if (data.getHeight() <= 0) {
            data.setHeight(SCALE_HEIGHT);
        }
        ViewUtils.divideScreenWidth(imageView, mDefaultLineCount, data.getWidth(), data.getHeight());
        GlideUtils.loadNormalImage(imageView, data.getImageUrl(), R.drawable.ic_bg, false, true);
        // After sizing, the width is forced to MATCH_PARENT when the image sits in a
        // RelativeLayout, replacing any width set by the sizing call.
        if (imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(params);
            }
        }

        // Read items get the 30 percent black colour and unread ones full black.
        if (tvHead != null) {
            tvHead.setText(data.getHeadName());
            tvHead.setTextColor(
                    DensityUtil.getColor(
                            data.isRead() ? R.color.black_30_percent_color : R.color.black_100_percent_color));
        }

        // An empty or null digest hides the view rather than leaving a blank line.
        if (tvDecription != null) {
            String decription = data.getNewsDigest();
            boolean noDecription = TextUtils.isEmpty(decription);
            ViewUtils.setVisibility(tvDecription, !noDecription);
            if (!noDecription) {
                tvDecription.setText(decription);
            }
        }

        // The bean's listener is captured so the wrapper can mark the item read and grey the
        // headline at once, without a rebind, and then pass the click on. A bean without a
        // listener is still marked read.
        OnMultipleItemClickListener onMultipleItemClickListener = data.getOnMultipleItemClickListener();
        setOnMultipleItemClickListener((v, dataPosition, position, info) -> {
            data.setRead(true);
            if (tvHead != null) {
                tvHead.setTextColor(DensityUtil.getColor(R.color.black_30_percent_color));
            }
            if (onMultipleItemClickListener != null) {
                onMultipleItemClickListener.onMultipleClick(v, dataPosition, position, info);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param data 数据
     * @param datas 所有数据
     * @param dataPosition 数据相对位置
     * @param position 数据绝对位置
     */
    @Override
    public void bindViewDataWithOffset(SinglePaperBean data, List<Visitable> datas, int dataPosition, int position) {
        // A click is dropped when isSeriesClick reports a repeat against the 1000 threshold.
        // Otherwise the holder's current listener, such as the wrapper set in bindViewData,
        // receives both positions and the bean. With no listener registered, the click is only
        // logged.
        holderItemView.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ViewOnClickListener.isSeriesClick(v, 1000)) {
                    return;
                }
                OnMultipleItemClickListener listener = getOnMultipleItemClickListener();
                if (listener == null) {
                    HwLog.info(TAG, "mOnMultipleItemClickListener == null");
                    return;
                }
                listener.onMultipleClick(v, dataPosition, position, data);
            }
        });
    }

    /**
     * SinglePaperViewHolder
     *
     * @param itemView itemView
     * @param mActivity 上下文
     * @param mAdapter 适配器
     */
    public SinglePaperViewHolder(View itemView, ComponentActivity mActivity, MultiListAdapter mAdapter) {
        super(itemView, mActivity, mAdapter);
    }

    @Override
    protected void configView() {
        imageView = (ImageView) getView(R.id.single_pager_image);
        tvHead = (TextView) getView(R.id.single_pager_head);
        tvDecription = (TextView) getView(R.id.single_pager_description);
        // Open click animation
        PressAnimateHelper.get()
                .setOnTouchViewListener(itemView)
                .addTargetAnimateView(imageView)
                .addTargetAnimateView(tvHead)
                .addTargetAnimateView(tvDecription)
                .setNeedBackground(false)
                .init();
    }

    @Override
    protected void init() {

    }
}
