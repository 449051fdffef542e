/*
 * Maps each list bean to a view type equal to its layout resource id, and builds holders from
 * those ids. A static table links each id to a callback object that creates the holder. Four fixed
 * beans are registered up front, and a ViewMultiBean adds itself under its own view id whenever
 * its type is requested.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.util.SparseArray;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.bean.AdImgBean;
import com.huawei.android.totemweather.aar.composite.bean.NewsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.PpsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.SinglePaperBean;
import com.huawei.android.totemweather.aar.composite.bean.ViewMultiBean;

/**
 * 类型创建的工厂.
 *
 */
public class ItemTypeFactory implements TypeFactory {
    private static final String TAG = "ItemTypeFactory";

    private static final int NEWS_MULTI_LAYOUT = R.layout.news_multi_layout;

    private static final int SINGLE_PAPER_LAYOUT = R.layout.single_paper_layout;

    private static final int AD_IMG_LAYOUT = R.layout.vlayout_view_market_img_ad_layout;

    private static final int AD_VIEW_LAYOUT = R.layout.vlayout_view_market_view_ad_layout;

    /**
     * Static, so its entries, including those added by ViewMultiBean, are shared by every factory
     * instance.
     */
    private static final SparseArray<OnViewHolderCallBack> HOLDERS = new SparseArray<>();

    static {
        HOLDERS.put(NEWS_MULTI_LAYOUT, new NewsMultiBean());
        HOLDERS.put(SINGLE_PAPER_LAYOUT, new SinglePaperBean());
        HOLDERS.put(AD_IMG_LAYOUT, new AdImgBean());
        HOLDERS.put(AD_VIEW_LAYOUT, new PpsMultiBean());
    }


    @Override
    public int type(NewsMultiBean multiData) {
        return NEWS_MULTI_LAYOUT;
    }

    @Override
    public int type(SinglePaperBean singlePaperBean) {
        return SINGLE_PAPER_LAYOUT;
    }

    @Override
    public int type(PpsMultiBean ppsMultiBean) {
        return AD_VIEW_LAYOUT;
    }

    @Override
    public int type(AdImgBean adImgBean) {
        return AD_IMG_LAYOUT;
    }

    @Override
    public int type(ViewMultiBean holderHelper) {
        // Because registration happens here, createViewHolder can build this holder only after
        // type has been called for it; a later bean with the same id replaces the earlier one.
        HOLDERS.put(holderHelper.getViewId(), holderHelper);
        return holderHelper.getViewId();
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View view, ComponentActivity activity, MultiListAdapter baseMultipleAdapter) {
        OnViewHolderCallBack holderHelper = HOLDERS.get(type);
        // An unknown type or a null adapter yields null instead of a holder.
        if (holderHelper == null || baseMultipleAdapter == null) {
            return null;
        }
        return holderHelper.createViewHolderCallBack(view, activity, baseMultipleAdapter);
    }
}
