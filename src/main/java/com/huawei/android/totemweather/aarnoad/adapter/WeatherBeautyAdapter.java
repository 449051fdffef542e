/*
 * Binds a list of WeatherBeautyInfo items to RecyclerView cards, each an image loaded through
 * GlideUtils with a default drawable, a content description from the item title, and a click that
 * reports the position and item to an optional listener. The caller supplies the list and flags
 * through setters, and setLists itself does not notify the RecyclerView of changes. Edge margins
 * depend on getItemCount, so only the first and last cards get an inset. When setWeatherHome(true)
 * has been called, each bound image also gets a press animation.
 */
package com.huawei.android.totemweather.aarnoad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.bean.WeatherBeautyInfo;
import com.huawei.android.totemweather.aarnoad.listener.CustomViewClickListener;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.PressAnimateHelper;

import java.util.List;

/**
 * adapter of weather beauty
 */
public class WeatherBeautyAdapter extends RecyclerView.Adapter<WeatherBeautyAdapter.ViewHolder> {
    private static final String TAG = "WeatherBeautyAdapter";
    private Context mContext;
    private List<WeatherBeautyInfo> mLists;
    private OnItemClickListener mOnItemClickListener;
    private final LayoutInflater mLayoutInflater;
    private boolean mIsWeatherHome;
    /**
     * Passed as both fallback drawables to GlideUtils.loadNormalImage.
     */
    private final int mDefaultId;

    public WeatherBeautyAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDefaultId = R.drawable.default_bg_drawable;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding when position is not a safe index into mLists, leaving the recycled view
        // as it was.
        if (!ArrayUtils.isSafeIndex(mLists, position)) {
            HwLog.info(TAG, "onBindViewHolder is not safe index.");
            return;
        }

        bindData(holder, position, mLists.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.adapter_weather_beauty_item, viewGroup, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindData(ViewHolder itemHolder, final int position, final WeatherBeautyInfo weatherBeautyInfo) {
        if (weatherBeautyInfo == null) {
            HwLog.info(TAG, "bindData weatherBeautyInfo is null.");
            return;
        }
        // A fresh listener on each bind lets the lambda capture this bind's position and item.
        CustomViewClickListener customViewClickListener = new CustomViewClickListener();
        // The press animation is attached only in the home context; otherwise the listener has no
        // helper.
        if (mIsWeatherHome) {
            PressAnimateHelper helper = PressAnimateHelper.get().addTargetAnimateView(itemHolder.mImageItem)
                    .setNeedBackground(false).init();
            customViewClickListener.setPressAnimateHelper(helper);
        }

        setItemImage(itemHolder.mImageItem, position, weatherBeautyInfo.getImageUrl());

        // mOnItemClickListener is read at click time, so a listener set after binding still
        // receives clicks.
        customViewClickListener.setViewClickListener(itemHolder.mImageItem, clickView -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, weatherBeautyInfo);
            }
        });

        String contentTitle = weatherBeautyInfo.getTitle();

        itemHolder.mImageItem.setContentDescription(contentTitle);
    }

    private void setImageViewMargin(ImageView imageItem, int position) {
        if (imageItem == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = imageItem.getLayoutParams();
        // Margins are adjusted only when the image sits in a RelativeLayout; other parents keep
        // their params untouched.
        if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) layoutParams;
        int end = DensityUtil.getDimen(mContext, R.dimen.dimen_12dp);

        // Only the outer cards get the 12dp inset: with 4 items, position 0 gets a start margin,
        // position 3 an end margin, and positions 1 and 2 none. Both sides are set in every branch
        // because holders are recycled across positions. With a single item, the first branch
        // wins, so only the start margin applies.
        if (position == 0) {
            newParams.setMarginStart(end);
            newParams.setMarginEnd(0);
        } else if (position == getItemCount() - 1) {
            newParams.setMarginStart(0);
            newParams.setMarginEnd(end);
        } else {
            newParams.setMarginStart(0);
            newParams.setMarginEnd(0);
        }

        // Reassigning the params makes the view request a new layout with the changed margins.
        imageItem.setLayoutParams(newParams);
    }

    private void setItemImage(ImageView imageItem, int position, String url) {
        if (imageItem == null) {
            return;
        }

        setImageViewMargin(imageItem, position);

        GlideUtils.loadNormalImage(imageItem, url, mDefaultId, mDefaultId);
    }

    @Override
    public int getItemCount() {
        return ArrayUtils.sizeOf(mLists);
    }

    public List<WeatherBeautyInfo> getLists() {
        return mLists;
    }

    public void setLists(List<WeatherBeautyInfo> lists) {
        mLists = lists;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setWeatherHome(boolean weatherHome) {
        this.mIsWeatherHome = weatherHome;
    }

    /**
     * Holds the image view found by R.id.image_item; its private constructor means only this
     * adapter creates holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageItem;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageItem = itemView.findViewById(R.id.image_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, WeatherBeautyInfo weatherBeautyInfo);
    }

    /**
     * Forwards touches to the helper's touch listener and returns false, so the event still
     * reaches other handlers such as click handling.
     */
    private static class CustomOnTouchListener implements View.OnTouchListener {
        PressAnimateHelper mHelper;

        public CustomOnTouchListener(PressAnimateHelper helper) {
            this.mHelper = helper;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (mHelper == null) {
                return false;
            }
            mHelper.getOnTouchListener().onTouch(view, event);
            return false;
        }
    }
}
