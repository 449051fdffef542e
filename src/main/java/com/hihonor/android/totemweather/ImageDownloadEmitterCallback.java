/*
 * Binder callback that turns an image download outcome into a single RxJava emission: a file
 * descriptor on success, or null on failure. It never signals an error to the emitter, so failures
 * and thrown exceptions both resolve as null.
 */
package com.hihonor.android.totemweather;

import android.os.ParcelFileDescriptor;

import io.reactivex.rxjava3.core.SingleEmitter;

final class ImageDownloadEmitterCallback extends ImageDownloadCallbackStub {
    private final SingleEmitter emitter;

    ImageDownloadEmitterCallback(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void sendFileDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        SingleEmitter emitter = this.emitter;
        if (emitter != null) {
            try {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(parcelFileDescriptor);
                } else if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (Throwable th) {
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onSuccess(null);
                }
            }
        }
    }

    @Override
    public final void sendResult(String error) {
        StringBuildLog.debugConcatenated("onDownloadFailed error:", error, "ImageLoadEngine");
        SingleEmitter emitter = this.emitter;
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onSuccess(null);
        }
    }
}
