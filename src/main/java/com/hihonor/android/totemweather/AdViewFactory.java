package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.view.ads.SecondAdView;

/**
 * 广告view工厂类
 *
 */
public final class AdViewFactory implements Provider {
    /**
     * 参数
     */
    public final Context context;
    
    public final SecondAdView adView;
    
    public final int kind;
    
    /**
     * 构造
     */
    public AdViewFactory(Context context, SecondAdView adView, int kind) {
        this.kind = kind;
        this.context = context;
        this.adView = adView;
    }
    
    /**
     * Every call builds a new object: kind 0 the picture ad holder, any other kind the video ad
     * holder. SecondAdView never reads its kind 1 lazy value, so nothing builds one of that kind.
     */
    public Object invoke() {
        // 按类型创建对应的实例
        switch (kind) {
            case 0:
                return new SecondaryAdView(context, adView);
            default:
                return new SecondVideoAdView(context, adView);
        }
    }
}
