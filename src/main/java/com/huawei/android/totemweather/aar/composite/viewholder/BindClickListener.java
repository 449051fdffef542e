/*
 * Each click is routed to AdImgViewHolder's static forwardBindClick, together with the holder and
 * bean captured when the listener is built. With a code other than 1, every click is ignored.
 */
package com.huawei.android.totemweather.aar.composite.viewholder;

import android.view.View;

import com.huawei.android.totemweather.aar.composite.bean.AdImgBean;
import com.huawei.android.totemweather.aar.composite.multi.OnMultipleItemClickListener;

/**
 * Item click listener of an {@link AdImgViewHolder}: by code 1 a click opens the holder's ad.
 */
final class BindClickListener implements OnMultipleItemClickListener<Object> {
    private final AdImgViewHolder mHolder;

    private final AdImgBean mData;

    private final int mCode;

    BindClickListener(AdImgViewHolder holder, AdImgBean data, int code) {
        mHolder = holder;
        mData = data;
        mCode = code;
    }

    @Override
    public void onMultipleClick(View view, int position, int type, Object data) {
        if (mCode == 1) {
            // The click's view, position, type and data pass through unchanged after the captured
            // holder and bean.
            AdImgViewHolder.forwardBindClick(mHolder, mData, view, position, type, data);
        }
    }
}
