/*
 * Singleton that loads bitmaps for BitmapLoader requests. It serves a bitmap from an in-memory LRU
 * cache when it can; otherwise it fetches through WidgetDataManager on an IO thread with a
 * two-second timeout, applies the result on the main thread and caches it. Each in-flight load's
 * Disposable is held in a composite and removed when the load finishes. Requests missing a tag,
 * cache key, url or loader key bypass the engine and let the loader load itself.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class ImageLoadEngine {
   /**
    * volatile lets the double-checked locking in getInstance publish a fully constructed engine.
    */
   private static volatile ImageLoadEngine INSTANCE;
   private final CompositeDisposable disposables;
   private LruCache memoryCache;

   private ImageLoadEngine() {
      this.disposables = new CompositeDisposable();
      if (this.memoryCache == null) {
         this.memoryCache = new BitmapLruCache();
      }
   }

   /**
    * Source for the Single in loadImage: without both a url and a cache key it emits null at once;
    * otherwise WidgetDataManager receives both the wrapping callback and the emitter.
    */
   public static void fetchImage(ImageLoadEngine engine, ImageRequestBuilder request, SingleEmitter emitter) {
      ImageDownloadEmitterCallback callback = new ImageDownloadEmitterCallback(emitter);
      String cacheKey = request.getCacheKey();
      String url = request.getUrl();
      if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cacheKey)) {
         WidgetDataManager.getInstance().requestWeatherData(cacheKey, url, callback, emitter);
      } else {
         emitter.onSuccess(null);
      }
   }

   public static ImageLoadEngine getInstance() {
      if (INSTANCE == null) {
         synchronized (ImageLoadEngine.class) {
            if (INSTANCE == null) {
               INSTANCE = new ImageLoadEngine();
            }
         }
      }
      return INSTANCE;
   }

   protected final void loadImage(ImageRequestBuilder request) {
      try {
         BitmapLoader loader = request.getRequestBuilder();
         if (loader == null) {
            return;
         }

         // Any empty field leaves the engine unable to key the cache or fetch, so the loader falls
         // back to its own load.
         if (TextUtils.isEmpty(request.getBuilderTag()) || TextUtils.isEmpty(request.getCacheKey()) || TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(loader.getKey())) {
            Logger2.d("ImageLoadEngine", "ImageLoadTask data invalid");
            loader.load();
            return;
         }

         String key = loader.getKey();
         // On a cache hit, the bitmap is applied synchronously on the calling thread and no fetch
         // is started.
         Bitmap cached = (Bitmap) this.memoryCache.get(key);
         if (cached != null) {
            Logger2.d("ImageLoadEngine", "ImageLoadTask memory data valid");
            loader.apply(cached);
            return;
         }

         // The one-element array lets the doFinally lambda reach the Disposable, which exists only
         // after subscribe returns.
         final Disposable[] holder = new Disposable[1];
         // onErrorReturn replaces any upstream error, including the two-second timeout, with a
         // value from ErrorFallbackFunction, so the chain still reaches ImageResultMapper.
         Disposable disposable = Single.create(new ForwardingCallback(13, this, request)).subscribeOn(Schedulers.io())
                 .observeOn(Schedulers.io()).timeout(2L, TimeUnit.SECONDS).onErrorReturn(new ErrorFallbackFunction(2))
                 .flatMap(new ImageResultMapper(this, 0)).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            Disposable finished = holder[0];
            if (finished != null) {
               this.disposables.delete(finished);
            }
         }).subscribe(result -> {
            Bitmap bitmap = (Bitmap) result;
            Logger2.d("ImageLoadEngine", "ImageLoadTask imageBitmap success");
            if (loader != null) {
               loader.apply(bitmap);
            }
            LruCache cache = this.memoryCache;
            if (cache != null) {
               // The bitmap is stored under the same loader key checked above, so the next request
               // for it hits memory.
               cache.put(loader.getKey(), bitmap);
            }
         }, new ImageLoadErrorConsumer(loader));
         holder[0] = disposable;
         CompositeDisposable composite = this.disposables;
         if (composite != null) {
            composite.add(disposable);
            // If the chain finished during subscribe, doFinally ran while holder was still empty
            // and could not remove it, so it is removed here instead.
            if (disposable.isDisposed()) {
               composite.delete(disposable);
            }
         }
      } catch (Throwable e) {
         BitmapLoader loader = request.getRequestBuilder();
         if (loader == null) {
            return;
         }

         if (TextUtils.isEmpty(request.getBuilderTag()) || TextUtils.isEmpty(request.getCacheKey()) || TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(loader.getKey())) {
            Logger2.d("ImageLoadEngine", "load exception invalid" + e.getMessage());
            loader.load();
         }
      }
   }
}
