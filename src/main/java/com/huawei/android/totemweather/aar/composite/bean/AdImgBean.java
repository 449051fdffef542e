/*
 * Carries one ad image entry for a multi-type list: image URL, style code, size, resource type and
 * code, an optional NativeAd and a waterfall flag. The list code gets the entry's view type
 * through type(TypeFactory), which hands this bean back to the factory. It gets the holder through
 * createViewHolderCallBack, which builds an AdImgViewHolder. The fields are plain and unchecked.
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
import com.huawei.android.totemweather.aar.composite.viewholder.AdImgViewHolder;
import com.huawei.hms.ads.nativead.NativeAd;

public class AdImgBean extends BaseVisibleBean implements Visitable, OnViewHolderCallBack {
    private String imageUrl;
    private String styleCode;
    private int height;
    private int width;
    private String resourceType;
    private String resourceCode;
    private NativeAd nativeAd;
    /**
     * False until setWaterFallAd is called.
     */
    private boolean isWaterFallAd;

    /**
     * Always 0, whatever the field values.
     */
    @Override public int getOrder() {
        return 0;
    }

    /**
     * Returns null unless setNativeAd has been called.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Passes this with the static type AdImgBean, so the factory overload for this class is chosen
     * at compile time. The returned int is whatever that overload yields.
     */
    @Override public int type(TypeFactory factory) {
        return factory.type(this);
    }

    /**
     * Builds a new AdImgViewHolder on each call and passes the item view, activity and adapter
     * through unchanged.
     */
    @Override public BaseViewHolder createViewHolderCallBack(View itemView, ComponentActivity activity,
                                                             MultiListAdapter adapter) {
        return new AdImgViewHolder(itemView, activity, adapter);
    }

    public boolean isWaterFallAd() {
        return isWaterFallAd;
    }

    public void setWaterFallAd(boolean waterFallAd) {
        isWaterFallAd = waterFallAd;
    }
}
