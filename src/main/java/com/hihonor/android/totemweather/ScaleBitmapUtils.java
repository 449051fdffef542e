/*
 * Builds bitmap drawables scaled to the list item height and cropped to a target width. Results
 * are cached per resource id in three maps selected by a kind number: getScaledDrawable uses kind
 * 1 and getScaledDrawableWithWidth uses kind 3. clearCache recycles and drops every
 * still-reachable bitmap of one kind. A static helper encodes a bitmap as Base64 JPEG. The
 * instance methods are synchronized on the instance, so the maps are used under one lock.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.hihonor.android.totemweather.city.ManageCityActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ScaleBitmapUtils {
    /**
     * Keys are resource ids and values are SoftReferences, so the collector may reclaim bitmaps
     * under memory pressure, after which lookups miss.
     */
    private HashMap cacheOne = new HashMap<>(16);
    private HashMap cacheTwo = new HashMap<>(16);
    private HashMap cacheThree = new HashMap<>(16);

    /**
     * Returns null for a null bitmap or on IOException. Otherwise it returns the quality-100 JPEG
     * bytes encoded with Base64.DEFAULT, which inserts line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                // 将Bitmap转换为ByteArrayOutputStream
                baos = new ByteArrayOutputStream();
                // 参数：Bitmap.CompressFormat 用以指定图片的格式
                // 参数：int quality取值范围在0-100之间
                // 参数：baos为ByteArrayOutputStream的实例
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // Closing a ByteArrayOutputStream keeps its contents, so toByteArray still works
                // after the close.
                baos.flush();
                baos.close();
                // 将baos转换为Base64字符串
                result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {
                Logger2.error("ScaleBitmapUtils", "bitmapToBase64 IOException: " +  e.getMessage());
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    Logger2.error("ScaleBitmapUtils", "bitmapToBase64 finally IOException: " + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Get cached bitmap
     *
     * @param kind bitmap kind
     * @param resId resource id
     * @return bitmap
     */
    private synchronized Bitmap getCachedBitmap(int kind, int resId) {
        SoftReference ref;
        // Returns null for an unknown kind, a missing entry or a reference the collector has
        // already cleared.
        switch (kind) {
            case 1:
                ref = (SoftReference) cacheOne.get(resId);
                break;
            case 2:
                ref = (SoftReference) cacheTwo.get(resId);
                break;
            case 3:
                ref = (SoftReference) cacheThree.get(resId);
                break;
            default:
                ref = null;
                break;
        }
        if (ref == null) {
            return null;
        }

        return (Bitmap) ref.get();
    }

    /**
     * Cache bitmap
     *
     * @param bitmap bitmap
     * @param kind bitmap kind
     * @param resId resource id
     */
    private synchronized void cacheBitmap(Bitmap bitmap, int kind, int resId) {
        // Unknown kinds are ignored, and an existing entry for the same resource id is replaced.
        switch (kind) {
            case 1:
                cacheOne.put(resId, new SoftReference<Bitmap>(bitmap));
                break;
            case 2:
                cacheTwo.put(resId, new SoftReference<Bitmap>(bitmap));
                break;
            case 3:
                cacheThree.put(resId, new SoftReference<Bitmap>(bitmap));
                break;
            default:
                break;
        }
    }

    /**
     * Clear cache
     *
     * @param kind bitmap kind
     */
    public final synchronized void clearCache(int kind) {
        // The first pass recycles every bitmap that still resolves, and the second switch empties
        // the same map; an unknown kind does nothing. Drawables from this kind must not be used
        // afterwards, because their bitmaps are recycled.
        Iterator iterator;
        switch (kind) {
            case 1:
                iterator = cacheOne.entrySet().iterator();
                break;
            case 2:
                iterator = cacheTwo.entrySet().iterator();
                break;
            case 3:
                iterator = cacheThree.entrySet().iterator();
                break;
            default:
                iterator = null;
                break;
        }
        while (iterator != null && iterator.hasNext()) {
            Bitmap bitmap = null;
            SoftReference ref = (SoftReference) ((Map.Entry) iterator.next()).getValue();
            if (ref != null) {
                bitmap = (Bitmap) ref.get();
            }

            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        switch (kind) {
            case 1:
                cacheOne.clear();
                break;
            case 2:
                cacheTwo.clear();
                break;
            case 3:
                cacheThree.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Getter of scaled drawable with width
     *
     * @param context context
     * @param resId resource id
     * @param offset image offset
     * @param width image width
     * @return scaled drawable
     */
    public final synchronized BitmapDrawable getScaledDrawableWithWidth(Context context, int resId, int offset,
            int width) {
        // On a cache hit the cached bitmap is wrapped directly. With a null context and no hit,
        // the result wraps a null bitmap.
        Bitmap target = getCachedBitmap(3, resId);
        if (context != null && target == null) {
            Drawable drawable = context.getResources().getDrawable(resId);
            // If the drawable is not a bitmap drawable, an empty BitmapDrawable is used; its null
            // bitmap makes the method return null below.
            BitmapDrawable drawableTmp = new BitmapDrawable();
            if (drawable instanceof BitmapDrawable) {
                drawableTmp = (BitmapDrawable) drawable;
            }
            target = drawableTmp.getBitmap();
            if (target == null || target.getHeight() <= 0) {
                return null;
            }
            // scale maps the source height onto the list item height dimension.
            float scale = context.getResources().getDimension(R.dimen.city_manage_list_item_height) / target.getHeight();
            int offsetX = 0;
            // 计算剪裁的位置
            float realW = width - offset * 2;
            float scaleW = target.getWidth() * scale;
            if (scaleW > realW && scale != 0) {
                offsetX = (int) ((scaleW - realW) / scale / 2);
            }
            // Stops a crop that would leave zero or negative width.
            if (target.getWidth() - offsetX * 2 <= 0) {
                return null;
            }
            target = Bitmap.createBitmap(target, offsetX, 0, target.getWidth() - offsetX * 2,
                    target.getHeight());
            // When the crop covers the whole source, createBitmap can return the resource's own
            // bitmap. Only real copies are cached, so clearCache never recycles the resource
            // bitmap.
            if (target != drawableTmp.getBitmap()) {
                cacheBitmap(target, 3, resId);
            }
            return new BitmapDrawable(target);
        }
        // Wraps whatever target holds: a cache hit, or null when context is null.
        return new BitmapDrawable(target);
    }

    /**
     * Getter of scaled drawable
     *
     * @param context context
     * @param resId resource id
     * @param imageOffset image offset
     * @return scaled drawable
     */
    public final synchronized BitmapDrawable getScaledDrawable(Context context, int resId, int imageOffset) {
        Bitmap target = getCachedBitmap(1, resId);
        if (context != null && target == null) {
            Drawable drawable = context.getResources().getDrawable(resId);
            BitmapDrawable drawableTmp = new BitmapDrawable();
            if (drawable instanceof BitmapDrawable) {
                drawableTmp = (BitmapDrawable) drawable;
            }
            Bitmap source = drawableTmp.getBitmap();
            if (source == null || source.getHeight() <= 0) {
                return null;
            }
            float scale = context.getResources().getDimension(R.dimen.city_manage_list_item_height) / source.getHeight();
            int offsetX = 0;
            // Same crop rule as the width variant, but measured against the screen width.
            float realW = AppUtils.getScreenWidthPixels() - imageOffset * 2;
            float scaleW = source.getWidth() * scale;
            if (scaleW > realW && scale != 0) {
                offsetX = (int) ((scaleW - realW) / scale / 2);
            }
            target = Bitmap.createBitmap(source, offsetX, 0, source.getWidth() - offsetX * 2,
                    source.getHeight());

            // On large screens inside ManageCityActivity, the result is rebuilt from the source so
            // that it exactly fills the window width minus offsets by 80dp.
            if (AppUtils.isLarge(context)) {
                if (context instanceof ManageCityActivity) {
                    int windowWidth = AppUtils.getCurrentWindowWidth(context);
                    if (windowWidth > 0) {
                        realW = windowWidth - imageOffset * 2;
                        int realH = AppUtils.dpToPx(context, 80.0f);
                        // 等比缩放至覆盖目标区域后居中裁剪
                        float ratio = Math.max(realW / source.getWidth(), (float) realH / source.getHeight());
                        int scaledWidth = Math.round(source.getWidth() * ratio);
                        int scaledHeight = Math.round(source.getHeight() * ratio);
                        target = Bitmap.createBitmap(Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true),
                                (int) ((scaledWidth - realW) / 2.0f), (scaledHeight - realH) / 2, (int) realW, realH);
                    } else {
                        // A non-positive window width leaves target null. That null is then
                        // cached, which reads back as a miss, and the returned drawable has no
                        // bitmap.
                        target = null;
                    }
                }
            }

            // Same identity rule as the width variant: the resource's own bitmap is never put in
            // the cache.
            if (target != source) {
                cacheBitmap(target, 1, resId);
            }
            return new BitmapDrawable(target);

        }
        return new BitmapDrawable(target);
    }
}
