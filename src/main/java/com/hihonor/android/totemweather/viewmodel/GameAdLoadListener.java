/*
 * Turns the game SDK's picture-text load callbacks into the result of an RxJava Single. Every
 * outcome completes the emitter with success: an SDK failure, a null or empty result, or an
 * exception while converting, each gives EmptyLists.INSTANCE, and a good result gives the BaseGW
 * ads. onError is never called, so subscribers see an empty list instead of a failed Single. Each
 * path checks isDisposed first, so a result that arrives after the subscriber has gone is dropped.
 */
package com.hihonor.android.totemweather.viewmodel;

import com.hihonor.android.totemweather.EmptyLists;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class GameAdLoadListener implements PictureTextGWLoadListener {
    final SingleEmitter emitter;

    GameAdLoadListener(SingleEmitter singleEmitter) {
        this.emitter = singleEmitter;
    }

    @Override
    public final void onFailed(String str, String str2) {
        Logger2.error("AdvertiseViewModel", " GameSDK obtainAd error,code:  " + str + ", msg:" + str2);
        SingleEmitter singleEmitter = emitter;
        if (!singleEmitter.isDisposed()) {
            // The failure code and message only reach the log; subscribers receive an empty
            // success.
            singleEmitter.onSuccess(EmptyLists.INSTANCE);
        }
    }

    @Override
    public final void onLoaded(List list, Object baseTemplate) {
        if (list == null || list.isEmpty()) {
            SingleEmitter singleEmitter = emitter;
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onSuccess(EmptyLists.INSTANCE);
            }
        } else {
            CommonHelper.logDebugWithInt("gameAd size: ", list.size(), "AdvertiseViewModel");
            try {
                SingleEmitter singleEmitter2 = emitter;
                if (!singleEmitter2.isDisposed()) {
                    Iterable iterable = list;
                    Collection arrayList = new ArrayList();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        BaseGW baseGW = null;
                        // An element that is not a PictureTextExpressGW throws ClassCastException,
                        // which the catch below turns into an empty result.
                        PictureTextExpressGW pictureTextExpressGW = (PictureTextExpressGW) it.next();
                        // Only elements that are also BaseGW are kept. Others are skipped, so the
                        // emitted list can be shorter than the logged size, or even empty.
                        if (pictureTextExpressGW instanceof BaseGW) {
                            baseGW = (BaseGW) pictureTextExpressGW;
                        }
                        if (baseGW != null) {
                            arrayList.add(baseGW);
                        }
                    }
                    singleEmitter2.onSuccess(arrayList);
                }
            } catch (Throwable th) {
                Logger2.error("AdvertiseViewModel", " GameSDK obtainAd error " + th.getMessage());
                SingleEmitter singleEmitter3 = emitter;
                if (!singleEmitter3.isDisposed()) {
                    singleEmitter3.onSuccess(EmptyLists.INSTANCE);
                }
            }
        }
    }
}
