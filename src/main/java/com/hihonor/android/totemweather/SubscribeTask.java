package com.hihonor.android.totemweather;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcelable;

import com.hihonor.android.totemweather.viewmodel.AdvertiseViewModel;
import com.hihonor.hianalytics.hnha.b0;
import com.hihonor.hianalytics.hnha.c3;
import com.hihonor.hianalytics.hnha.i0;
import com.hihonor.hianalytics.hnha.o0;
import com.hihonor.hianalytics.threads.Function1;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * kind picks which body apply runs and how the untyped fields are cast.
 */
public final class SubscribeTask implements SingleOnSubscribe, Function1 {
    public final int kind;
    public final Object this$0;
    public final int val$width;
    public final Object val$context;
    public final Object val$adSlotParam;

    /**
     * Used for subscribe. Here this$0 holds the Context and val$context the AdvertiseViewModel,
     * whatever the field names say.
     */
    public SubscribeTask(Object obj, Object obj2, Parcelable parcelable, int i, int i2) {
        this.kind = i2;
        this.this$0 = obj;
        this.val$context = obj2;
        this.val$adSlotParam = parcelable;
        this.val$width = i;
    }

    /**
     * Used for apply. The int comes second here, unlike in the other constructor.
     */
    public SubscribeTask(Object obj, int i, Object obj2, Object obj3, int i2) {
        this.kind = i2;
        this.this$0 = obj;
        this.val$width = i;
        this.val$context = obj2;
        this.val$adSlotParam = obj3;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        // Kind 2 reads the fields as List and ContentValues. Every other kind reads them as o0.
        switch (this.kind) {
            case 2:
                return b0.v((b0) this.this$0, (List) this.val$context, (ContentValues) this.val$adSlotParam, this.val$width);
            default:
                return c3.h((i0) this.this$0, this.val$width, (o0) this.val$context, (o0) this.val$adSlotParam);
        }
    }

    @Override // io.reactivex.rxjava3.core.SingleOnSubscribe
    public final void subscribe(SingleEmitter singleEmitter) {
        AdvertiseViewModel.obtainAdSdkAd((Context) this.this$0, this.val$width, (AdvertiseViewModel) this.val$context, (AdSlotParams) this.val$adSlotParam, singleEmitter);
    }
}
