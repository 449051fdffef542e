package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Parcelable;

import com.hihonor.android.totemweather.viewmodel.AdvertiseViewModel;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Kind 0 only carries a web view's data (holder, web view, city, height) for its page-finished
 * callback; kind 1 subscribes the ad request of AdvertiseViewModel.
 */
public final class SubscribeTask implements SingleOnSubscribe {
    public final int kind;
    public final Object this$0;
    public final int val$width;
    public final Object val$context;
    public final Object val$adSlotParam;

    /**
     * Used as the web view's data listener. this$0 holds the holder, val$context the web view and
     * val$adSlotParam the city.
     */
    public SubscribeTask(Object obj, Object obj2, Parcelable parcelable, int i, int i2) {
        this.kind = i2;
        this.this$0 = obj;
        this.val$context = obj2;
        this.val$adSlotParam = parcelable;
        this.val$width = i;
    }

    /**
     * Used for subscribe. The int comes second here, unlike in the other constructor.
     */
    public SubscribeTask(Object obj, int i, Object obj2, Object obj3, int i2) {
        this.kind = i2;
        this.this$0 = obj;
        this.val$width = i;
        this.val$context = obj2;
        this.val$adSlotParam = obj3;
    }

    @Override // io.reactivex.rxjava3.core.SingleOnSubscribe
    public final void subscribe(SingleEmitter singleEmitter) {
        AdvertiseViewModel.obtainAdSdkAd((Context) this.this$0, this.val$width, (AdvertiseViewModel) this.val$context, (AdSlotParams) this.val$adSlotParam, singleEmitter);
    }
}
