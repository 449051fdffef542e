/*
 * Binds a news card with an image, title and subtitle, and adds a press animation across those
 * three views. bindViewData stores the click listener carried by the bean on the holder, and
 * bindViewDataWithOffset sets a click handler on the item view that looks that listener up when a
 * click happens and passes the bound offsets and bean to it. The static forwardMultipleClick lets
 * outside code call a listener with the same arguments, ignoring a null listener.
 */
package com.huawei.android.totemweather.aar.composite.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.bean.NewsMultiBean;
import com.huawei.android.totemweather.aar.composite.multi.BaseViewHolder;
import com.huawei.android.totemweather.aar.composite.multi.MultiListAdapter;
import com.huawei.android.totemweather.aar.composite.multi.OnMultipleItemClickListener;
import com.huawei.android.totemweather.aar.composite.multi.ViewOnClickListener;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.PressAnimateHelper;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;

import java.util.List;

public class NewsMultiViewHolder extends BaseViewHolder<NewsMultiBean> {
    public static final String TAG = "NewsMultiViewHolder";

    private ImageView imageView;
    private TextView titleTv;
    private TextView subTitleTv;

    @Override
    protected void configView() {
        imageView = (ImageView) getView(R.id.news_multi_img);
        titleTv = (TextView) getView(R.id.news_multi_title);
        subTitleTv = (TextView) getView(R.id.news_multi_sub_title);

        // The whole item view receives the touches, while only the image and the two text views
        // animate, with no background change.
        PressAnimateHelper.get().setOnTouchViewListener(itemView)
            .addTargetAnimateView(imageView)
            .addTargetAnimateView(titleTv)
            .addTargetAnimateView(subTitleTv)
            .setNeedBackground(false).init();
    }

    @Override
    protected void init() {

    }

    @Override
    public void bindViewData(NewsMultiBean data, List<Visitable> visitableList) {
        // The bean is used without a null check, so callers must pass a non-null bean.
        super.report(data);
        // 图片
        GlideUtils.loadNormalImage(imageView, data.getmImgUrl(), R.drawable.ic_bg);
        // 标题
        ViewUtils.setText(titleTv, data.getmTitle());
        // 副标题
        ViewUtils.setText(subTitleTv, data.getSubTitle());
        // 处理回调
        OnMultipleItemClickListener onMultipleItemClickListener = data.getOnMultipleItemClickListener();
        // The holder keeps the bean's listener, which the click handler from
        // bindViewDataWithOffset reads later; a null listener makes clicks only log.
        setOnMultipleItemClickListener(onMultipleItemClickListener);
    }

    @Override
    public void bindViewDataWithOffset(NewsMultiBean data, List<Visitable> visitableList, int offset, int offsetTotal) {
        // Offsets and bean are captured when bound, but the listener is fetched at click time, so
        // it reflects the latest bindViewData.
        holderItemView.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Repeated clicks that isSeriesClick flags for this view are dropped before the
                // listener is called.
                if (ViewOnClickListener.isSeriesClick(v, 1000)) {
                    return;
                }
                OnMultipleItemClickListener onMultipleItemClickListener = getOnMultipleItemClickListener();
                if (onMultipleItemClickListener == null) {
                    HwLog.info(TAG, "mOnMultipleItemClickListener == null");
                    return;
                }
                onMultipleItemClickListener.onMultipleClick(v, offset, offsetTotal, data);
            }
        });
    }

    /**
     * 视图持有类
     *
     * @param view item view
     * @param activity activity
     * @param multiListAdapter parent adapter
     */
    public NewsMultiViewHolder(View view, ComponentActivity activity, MultiListAdapter multiListAdapter) {
        super(view, activity, multiListAdapter);
    }

    public static void forwardMultipleClick(OnMultipleItemClickListener listener, View v, int position, int offsetTotal, Object tag) {
        handleMultipleClick(listener, v, position, offsetTotal, tag);
    }

    /**
     * A null listener is ignored; otherwise the click goes to it unchanged, with the tag as the
     * data argument.
     */
    private static void handleMultipleClick(OnMultipleItemClickListener listener, View v, int offset, int offsetTotal, Object tag) {
        if (listener != null) {
            listener.onMultipleClick(v, offset, offsetTotal, tag);
        }
    }

}
