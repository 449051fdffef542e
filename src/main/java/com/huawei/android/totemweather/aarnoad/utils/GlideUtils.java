/*
 * Loads images into views and targets through Glide, and converts or saves bitmaps. It picks
 * animated or static decoding from the URL suffix. Every Glide request starts from
 * ContextHelper.getSafeContext() rather than from the view's own context. The int-based
 * loadNormalImage overloads share getErrorId, where -1 as the failure id means "reuse the
 * placeholder". drawableToBitmap and saveBitmapToFile can be chained to turn a loaded Drawable
 * into a PNG on disk, and saveBitmapToFile hands that work to getFilePath.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.bean.WeatherOneTipBean;
import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * GlideUtils
 */
public class GlideUtils {
    /**
     * Log tag for the write failures reported by getFilePath.
     */
    private static final String TAG = "GlideUtils";

    /**
     * Compared case-sensitively against the end of the whole URL string.
     */
    private static final String FILE_GIF_SUFFIX = ".gif";

    /**
     * 给定图片URL加载到指定的ImageView上
     *
     * @param view       ImageView控件对象
     * @param imgUrl     给定图片的URL
     * @param errorResId 图片加载失败时显示的图片ID
     * @param cache      是否启用缓存
     * @param skipLook   取反后传给请求配置的标记
     */
    public static void loadNormalImage(ImageView view, String imgUrl, int errorResId, boolean cache, boolean skipLook) {
        // Unlike the two-argument overload, this one does not check view or imgUrl; a null URL
        // takes the static branch because isGifUrl returns false.
        if (isGifUrl(imgUrl)) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).asGif();
            // The returned builder is not kept and the calls below continue on requestBuilder, so
            // the URL has to be set on this same instance for the request to use it.
            requestBuilder.load(imgUrl);
            // The same errorResId goes to both placeholder and error. skipLook is negated first, so
            // passing true hands false to skipMemoryCache.
            RequestBuilder<GifDrawable> request = requestBuilder.placeholder(errorResId).error(errorResId).skipMemoryCache(!skipLook);
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            // cache only picks between the two strategies: true keeps DiskCacheStrategy.ALL, false
            // switches to DiskCacheStrategy.NONE.
            if (!cache) {
                diskCacheStrategy = DiskCacheStrategy.NONE;
            }
            // into starts the load, and Glide replaces any earlier request on the same view.
            request.diskCacheStrategy(diskCacheStrategy).into(view);
        } else {
            // The static branch mirrors the GIF branch with a Drawable builder, using the same
            // placeholder, error image, memory flag and disk strategy.
            RequestBuilder<Drawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).load(imgUrl);
            RequestBuilder<Drawable> request = requestBuilder.placeholder(errorResId).error(errorResId).skipMemoryCache(!skipLook);
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            if (!cache) {
                diskCacheStrategy = DiskCacheStrategy.NONE;
            }
            request.diskCacheStrategy(diskCacheStrategy).into(view);
        }
    }

    /**
     * 给定图片URL加载到指定的ImageView上
     *
     * @param view       ImageView控件对象
     * @param imgUrl     给定图片的URL
     * @param errorResId 图片加载失败时显示的图片ID
     */
    public static void loadNormalImage(ImageView view, String imgUrl, int errorResId) {
        // Passing -1 as the failure id makes getErrorId fall back to errorResId, so the same image
        // is both placeholder and error image; e.g. (view, url, 42) shows 42 while loading and on
        // failure.
        loadNormalImage(view, imgUrl, errorResId, -1);
    }

    /**
     * 给定图片URL加载到指定的ImageView上
     *
     * @param view             ImageView控件对象
     * @param imgUrl           给定图片的URL
     * @param defaultResId     图片默认预加载显示的图片ID
     * @param loadFailedResId  图片加载失败时显示的图片ID
     */
    public static void loadNormalImage(ImageView view, String imgUrl, int defaultResId, int loadFailedResId) {
        // Example: (5, -1) gives 5 and (5, 7) gives 7.
        int realLoadFailedResId = getErrorId(defaultResId, loadFailedResId);
        if (isGifUrl(imgUrl)) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).asGif();
            requestBuilder.load(imgUrl);
            RequestBuilder<GifDrawable> request = requestBuilder.placeholder(defaultResId).error(realLoadFailedResId);
            // The listener exists only to make the GIF loop; both callbacks return false, so Glide
            // still sets the resource or the error image on the view itself.
            request.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Set on the decoded GIF before it is handed to the view, so it repeats
                    // endlessly instead of stopping after the loop count stored in the file.
                    resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                    return false;
                }
            });
            request.into(view);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).load(imgUrl);
            // No listener here, so static images get no loop setting and no callback.
            requestBuilder.placeholder(defaultResId).error(realLoadFailedResId).into(view);
        }
    }

    /**
     * 给定图片URL加载到指定的ImageView上
     *
     * @param view       ImageView控件对象
     * @param imgUrl     给定图片的URL
     */
    public static void loadNormalImage(ImageView view, String imgUrl) {
        // The only URL overload that returns early on a null view or an empty URL; it sets no
        // placeholder or error image.
        if (view == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        if (isGifUrl(imgUrl)) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).asGif();
            requestBuilder.load(imgUrl);
            requestBuilder.into(view);
        } else {
            Glide.with(ContextHelper.getSafeContext()).load(imgUrl).into(view);
        }
    }

    /**
     * 给定图片URL加载到指定的ImageView上
     *
     * @param view         ImageView控件对象
     * @param imgUrl       给定图片的URL
     * @param defaultResId 图片默认预加载显示的图片ID
     * @param listener     Glide加载的监听
     */
    @SuppressWarnings("unchecked")
    public static void loadNormalImage(ImageView view, String imgUrl, int defaultResId, RequestListener listener) {
        // The same raw listener receives a GifDrawable in this branch and a Drawable in the other,
        // which is why the unchecked warning is suppressed; its return value decides whether Glide
        // still sets the image on the view.
        if (isGifUrl(imgUrl)) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).asGif();
            requestBuilder.load(imgUrl);
            RequestBuilder<GifDrawable> request = requestBuilder.placeholder(defaultResId);
            request.listener(listener);
            request.into(view);
        } else {
            RequestBuilder<Drawable> request = Glide.with(ContextHelper.getSafeContext()).load(imgUrl).placeholder(defaultResId);
            request.listener(listener);
            request.into(view);
        }
    }

    /**
     * 给定Drawable加载到指定的ImageView上
     *
     * @param view         ImageView控件对象
     * @param drawable     给定图片对象
     * @param defaultResId 图片默认预加载显示的图片ID
     * @param listener     Glide加载的监听
     */
    public static void loadNormalImage(ImageView view, Drawable drawable, int defaultResId, RequestListener<Drawable> listener) {
        // There is no GIF check here; the Drawable is passed to Glide as the model as it is.
        RequestBuilder<Drawable> request = Glide.with(ContextHelper.getSafeContext()).load(drawable).placeholder(defaultResId);
        request.listener(listener);
        request.into(view);
    }

    /**
     * 给定图片对象加载到指定的ImageView上
     *
     * @param view             ImageView控件对象
     * @param drawable         给定图片对象
     * @param defaultResId     图片默认预加载显示的图片ID
     * @param loadFailedResId  图片加载失败时显示的图片ID
     */
    public static void loadNormalImage(ImageView view, Drawable drawable, int defaultResId, int loadFailedResId) {
        // Same -1 fallback as the URL version: with loadFailedResId set to -1, the placeholder
        // doubles as the error image.
        int realLoadFailedResId = getErrorId(defaultResId, loadFailedResId);
        RequestBuilder<Drawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).load(drawable);
        requestBuilder.placeholder(defaultResId).error(realLoadFailedResId).into(view);
    }

    /**
     * 给定Drawable加载到指定的ImageView上
     *
     * @param view         ImageView控件对象
     * @param drawable     给定图片对象
     * @param defaultResId 图片默认预加载显示的图片ID
     */
    public static void loadNormalImage(ImageView view, Drawable drawable, int defaultResId) {
        // Delegates with -1, so defaultResId is used for both placeholder and error.
        loadNormalImage(view, drawable, defaultResId, -1);
    }

    /**
     * 加载url类型的图片，并缓存加载结果
     *
     * @param imageView    ImageView控件对象
     * @param imgUrl       给定图片的URL
     * @param defaultResId 图片默认预加载显示的图片ID
     * @param weatherOneTipBean 保存加载结果的Bean
     */
    public static void loadOneWordNormalImage(ImageView imageView, String imgUrl,
        int defaultResId, final WeatherOneTipBean weatherOneTipBean) {
        // Both arguments are the same, so the result is always defaultResId.
        int realLoadFailedResId = getErrorId(defaultResId, defaultResId);
        if (isGifUrl(imgUrl)) {
            RequestBuilder<GifDrawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).asGif();
            requestBuilder.load(imgUrl);
            RequestBuilder<GifDrawable> request = requestBuilder.placeholder(defaultResId).error(realLoadFailedResId);
            // Both listeners here return false, so storing the result does not stop Glide from
            // showing it.
            request.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                // The GIF result is kept as a tag on imageView under R.id.one_word_img_key, not in
                // weatherOneTipBean.
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // 缓存drawable
                    imageView.setTag(R.id.one_word_img_key, resource);
                    resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                    return false;
                }
            });
            request.into(imageView);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(ContextHelper.getSafeContext()).load(imgUrl);
            RequestBuilder<Drawable> request = requestBuilder.placeholder(defaultResId).error(realLoadFailedResId);
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                // Static results go into weatherOneTipBean, and the imageView tag is left
                // unchanged.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // 缓存drawable
                    weatherOneTipBean.setDrawable(resource);
                    return false;
                }
            });
            request.into(imageView);
        }
    }

    /**
     * True only for a non-null string ending exactly in ".gif": "a.gif" matches, while "a.GIF" and
     * "a.gif?x=1" do not and load as static images.
     */
    public static boolean isGifUrl(String originUrl) {
        return originUrl != null && originUrl.endsWith(FILE_GIF_SUFFIX);
    }

    /**
     * -1 is the marker for "no separate failure image".
     */
    private static int getErrorId(int loadingResId, int loadFailedResId) {
        return loadFailedResId == -1 ? loadingResId : loadFailedResId;
    }

    /**
     * 通过drawable获取Bitmap实例
     *
     * @param drawable 图片数据源
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Both intrinsic sizes must be positive, because Bitmap.createBitmap throws for 0 or
        // negative values, and some drawables such as ColorDrawable report -1. Such sizes fall
        // back to 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        // The bounds must match the bitmap so that draw fills it exactly; drawable must be
        // non-null, since its sizes are read first.
        drawable.setBounds(0, 0, width, height);

        // Opaque drawables use RGB_565 (two bytes per pixel, no alpha) and all others use
        // ARGB_8888 (four bytes), which keeps transparency; e.g. a 100x100 opaque drawable takes
        // 20,000 bytes instead of 40,000.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG into the file returned by PVersionSDUtils.getFile(file, fileName)
     * and returns that file's canonical path.
     */
    public static String getFilePath(Bitmap bitmap, File file, String fileName) {
        File toSaveFile = PVersionSDUtils.getFile(file, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = PVersionSDUtils.getFileOutputStream(toSaveFile);
            // With a null bitmap nothing is written, but the stream is still flushed and closed,
            // leaving an empty file whose path is returned.
            if (bitmap != null) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            HwLog.error(TAG, "BitmapUtils FileNotFoundException " + HwLog.printException(e));
            return "";
        } catch (IOException e) {
            HwLog.error(TAG, "BitmapUtils IOException " + HwLog.printException(e));
            return "";
        } finally {
            // Also runs after the explicit close above and on the early returns from the catch
            // blocks.
            CloseUtils.close(fileOutputStream);
        }

        // "" comes back when writing failed or when the canonical path cannot be resolved.
        String path = "";
        try {
            // Reached only after a write that raised neither FileNotFoundException nor
            // IOException.
            path = toSaveFile.getCanonicalPath();
        } catch (IOException e) {
            HwLog.error(TAG, "saveBitmapToFile IOException " + HwLog.printException(e));
        }
        return path;
    }

    /**
     * 将bitmap以PNG格式保存至指定文件
     *
     * @param bitmap   存储的bitmap
     * @param dir      保存的目录
     * @param fileName 保存的文件名
     * @return 文件路径信息
     */
    public static String saveBitmapToFile(Bitmap bitmap, File dir, String fileName) {
        // An empty or null name returns null, while getFilePath reports write failures as "", so
        // callers see two different failure values.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        } else {
            return getFilePath(bitmap, dir, fileName);
        }
    }

    /**
     * 获取图片的bitmap
     *
     * @param imgUrl 图片URL
     * @param simpleTarget 接收bitmap的target
     */
    @SuppressWarnings("unchecked")
    public static void urlImageToBitmap(String imgUrl, CustomTarget<?> simpleTarget) {
        // An empty URL returns without touching the target, so the target never gets a callback.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(ContextHelper.getSafeContext())
                .asBitmap();
        requestBuilder.load(imgUrl);
        // The cast is unchecked because of erasure: a target declared for another type passes it
        // and fails only when Glide delivers the Bitmap.
        requestBuilder.into((CustomTarget<Bitmap>) simpleTarget);
    }

    /**
     * 获取图片的drawable
     *
     * @param imgUrl 图片URL
     * @param simpleTarget 接收drawable的target
     */
    @SuppressWarnings("unchecked")
    public static void urlImageToDrawable(String imgUrl, CustomTarget<?> simpleTarget) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(ContextHelper.getSafeContext())
                .asDrawable();
        requestBuilder.load(imgUrl);
        // Same unchecked cast as urlImageToBitmap, so the target must accept a Drawable.
        requestBuilder.into((CustomTarget<Drawable>) simpleTarget);
    }
}
