/*
 * Maps item beans to view types and builds holders. There is one type overload per bean class, so
 * a Visitable can hand itself to the matching one. createViewHolder gets that number with the
 * inflated view, activity and adapter; MultiListAdapter logs a null result.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.huawei.android.totemweather.aar.composite.bean.AdImgBean;
import com.huawei.android.totemweather.aar.composite.bean.NewsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.PpsMultiBean;
import com.huawei.android.totemweather.aar.composite.bean.SinglePaperBean;
import com.huawei.android.totemweather.aar.composite.bean.ViewMultiBean;

public interface TypeFactory {
    BaseViewHolder createViewHolder(int viewType, View view, ComponentActivity componentActivity, MultiListAdapter multiListAdapter);

    int type(AdImgBean adImgBean);

    int type(NewsMultiBean newsMultiBean);

    int type(PpsMultiBean ppsMultiBean);

    int type(SinglePaperBean singlePaperBean);

    int type(ViewMultiBean viewMultiBean);
}
