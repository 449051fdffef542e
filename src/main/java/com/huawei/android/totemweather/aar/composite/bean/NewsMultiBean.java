/*
 * Carries one news item for a multi-type list (head name, news and cp ids, image URL, title,
 * subtitle and jump URL) and supplies the list with its view type and holder. type(TypeFactory)
 * hands this bean to the factory, and createViewHolderCallBack builds a NewsMultiViewHolder for
 * it. The fields are plain and unchecked.
 */
package com.huawei.android.totemweather.aar.composite.bean;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.huawei.android.totemweather.aar.composite.multi.BaseViewHolder;
import com.huawei.android.totemweather.aar.composite.multi.BaseVisibleBean;
import com.huawei.android.totemweather.aar.composite.multi.MultiListAdapter;
import com.huawei.android.totemweather.aar.composite.multi.OnViewHolderCallBack;
import com.huawei.android.totemweather.aar.composite.multi.TypeFactory;
import com.huawei.android.totemweather.aar.composite.multi.Visitable;
import com.huawei.android.totemweather.aar.composite.viewholder.NewsMultiViewHolder;

public class NewsMultiBean extends BaseVisibleBean implements Visitable, OnViewHolderCallBack {
    private String headName;
    private String newsId;
    private String cpId;
    private String mImgUrl;
    private String mTitle;
    private String subTitle;
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String name) {
        this.headName = name;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    /**
     * Always 0.
     */
    @Override public int getOrder() {
        return 0;
    }

    /**
     * Called with this typed as NewsMultiBean, so the factory overload is chosen at compile time.
     */
    @Override public int type(TypeFactory factory) {
        return factory.type(this);
    }

    /**
     * The accessors for mImgUrl and mTitle keep the m prefix in their names, unlike the other
     * accessors here.
     */
    public String getmImgUrl() {
        return mImgUrl;
    }

    public void setmImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Builds a new NewsMultiViewHolder on each call and passes the three arguments through
     * unchanged.
     */
    @Override
    public BaseViewHolder createViewHolderCallBack(View itemView, ComponentActivity activity, MultiListAdapter adapter) {
        return new NewsMultiViewHolder(itemView, activity, adapter);
    }
}
