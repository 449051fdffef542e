/*
 * Carries one ad entry for a multi-type list: image URL, size, resource code, an optional NativeAd
 * and a waterfall flag. type(TypeFactory) hands this bean to the factory for its view type, and
 * createViewHolderCallBack builds a PpsMultiViewHolder.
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
import com.huawei.android.totemweather.aar.composite.viewholder.PpsMultiViewHolder;
import com.huawei.hms.ads.nativead.NativeAd;

public class PpsMultiBean extends BaseVisibleBean implements Visitable, OnViewHolderCallBack {
    private String imageUrl;
    private int height;
    private int width;
    private String resourceCode;
    private NativeAd nativeAd;

    /**
     * Starts true, unlike the AdImgBean flag, which starts false; setWaterFallAd(false) must be
     * called to clear it.
     */
    private boolean isWaterFallAd = true;

    /**
     * Always 0.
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Called with this typed as PpsMultiBean, so the factory overload is chosen at compile time.
     */
    @Override public int type(TypeFactory factory) {
        return factory.type(this);
    }

    /**
     * Builds a new PpsMultiViewHolder on each call and passes the view, activity and adapter
     * through unchanged.
     */
    @Override public BaseViewHolder createViewHolderCallBack(View itemView, ComponentActivity activity,
                                                             MultiListAdapter adapter) {
        return new PpsMultiViewHolder(itemView, activity, adapter);
    }

    public boolean isWaterFallAd() {
        return isWaterFallAd;
    }

    public void setWaterFallAd(boolean waterFallAd) {
        isWaterFallAd = waterFallAd;
    }
}
