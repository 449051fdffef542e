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
     * Every call builds a new object; any kind other than 0 or 1 yields a SecondAdViewController.
     */
    public Object invoke() {
        // 按类型创建对应的实例
        switch (kind) {
            case 0:
                return new SecondAdViewDelegate(context, adView);
            case 1:
                return new SecondAdViewBinder(context, adView);
            default:
                return new SecondAdViewController(context, adView);
        }
    }
}
