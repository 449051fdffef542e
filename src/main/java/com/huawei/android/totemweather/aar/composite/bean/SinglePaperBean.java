/*
 * Carries one news article for the multi-type list: its ids, headline, digest, source, image with
 * size, jump link, publish time and read flag. The list gets a view type by calling type, which
 * hands this bean back to the TypeFactory so that the SinglePaperBean overload is chosen. It
 * builds the row through createViewHolderCallBack, which always returns a new
 * SinglePaperViewHolder.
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
import com.huawei.android.totemweather.aar.composite.viewholder.SinglePaperViewHolder;

/**
 * 单封资讯
 */
public class SinglePaperBean extends BaseVisibleBean implements Visitable, OnViewHolderCallBack {
    private String newsId, cpId;
    private String newsDigest;
    private String headName;
    private String source;
    private String imageUrl;
    /**
     * Both stay 0 until set, and they are stored as given with no check against the image.
     */
    private int width, height;
    private String jumpUrl;
    /**
     * Starts false on each new bean and changes only through setRead.
     */
    private boolean isRead = false;
    /**
     * Kept as text exactly as supplied; nothing here parses or formats it.
     */
    private String publishTime;

    /**
     * 创建ViewHolder
     *
     * @param view viewHolder传进来的View
     * @param activity Activity
     * @param adapter 适配器
     * @return BaseViewHolder创建
     */
    @Override
    public BaseViewHolder createViewHolderCallBack(View view, ComponentActivity activity, MultiListAdapter adapter) {
        // A new holder is made on each call, sharing the given activity and adapter.
        return new SinglePaperViewHolder(view, activity, adapter);
    }

    public String getCpId() {
        return cpId;
    }

    public String getHeadName() {
        return headName;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public String getNewsId() {
        return newsId;
    }

    @Override
    public int getOrder() {
        // Returns 0 for every instance, so beans of this type cannot be told apart by order.
        return 0;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        // Passing this with its static type SinglePaperBean makes the compiler pick the factory's
        // SinglePaperBean overload.
        return typeFactory.type(this);
    }
}
