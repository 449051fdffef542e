/*
 * Sizes views from an image's width and height so the image keeps its aspect ratio, and renders a
 * view into a bitmap. Each of the three transform methods computes the available content width
 * from the screen width, dimension margins and orientation checks in Utils. It then scales the
 * height by height/width. Only transformHeight records its result in the shared static
 * sBannerHeight. createBitmap is independent of the others.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;

/**
 * 图片资源适配
 */
public final class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * Returned by getBannerHeight until a transformHeight call that passes its checks replaces it;
     * access is not synchronized.
     */
    private static int sBannerHeight = 607;

    /**
     * 得到sBannerHeight
     *
     * @return sBannerHeight
     */
    public static int getBannerHeight() {
        return sBannerHeight;
    }

    private static void setBannerHeight(int height) {
        sBannerHeight = height;
    }

    /**
     * 根据图片宽高比自适应图片高度
     *
     * @param view 控件
     * @param width 图片的宽
     * @param height 图片的高
     */
    public static void transformHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            HwLog.info(TAG, "transformHeight context is null. ");
            return;
        }
        // Zero sizes are rejected because width is a divisor and a zero height would collapse the
        // view.
        if (width == 0 || height == 0) {
            HwLog.info(TAG, "transformHeight width " + width + " height " + height);
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int bannerWitdh = Utils.getScreenWidthPixels();
        // Example: a 1080 px screen with 12dp = 36 px gives 1008, and a 1000x500 image then gets
        // height 504.
        int contentWidth = bannerWitdh - DensityUtil.getDimen(context, R.dimen.dimen_12dp) * 2;

        if (Utils.isLandCapable(context)) {
            contentWidth = bannerWitdh - DensityUtil.getDimen(context, R.dimen.dimen_24dp) * 2;
            if (Utils.isLand(context) && !Utils.isTahOpen()) {
                // Takes away a further 40% of the screen width, e.g. 432 px on a 1080 px screen.
                contentWidth = contentWidth - bannerWitdh * 4 / 10;
            }
        }

        // Multiplying before dividing keeps integer precision; the result is truncated.
        layoutParams.height = contentWidth * height / width;
        setBannerHeight(layoutParams.height);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 根据图片宽高比自适应图片及外间距高度
     *
     * @param view 控件
     * @param width 图片的宽
     * @param height 图片的高
     */
    public static void transformPpsMarketHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            HwLog.info(TAG, "transformHeight context is null. ");
            return;
        }
        if (width == 0 || height == 0) {
            HwLog.info(TAG, "transformHeight width " + width + " height " + height);
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Resources resources = context.getResources();
        // Despite its name, this holds the 24dp margin, which is applied on both sides.
        int bannerWitdh = resources.getDimensionPixelOffset(R.dimen.dimen_24dp);
        int contentWidth = Utils.getScreenWidthPixels() - bannerWitdh * 2;

        if (Utils.isLandCapable(context)) {
            int padding = resources.getDimensionPixelOffset(R.dimen.dimen_4dp) + bannerWitdh * 2;
            if (Utils.isLand(context) && !Utils.isTahOpen()) {
                // Example: screen 2000, 24dp = 72 and 4dp = 12 give 1856 minus (666 + 156),
                // leaving 1034, so a 16x9 image gets height 581.
                contentWidth = contentWidth - (Utils.getScreenWidthPixels() / 3 + padding);
            }
        }

        layoutParams.height = contentWidth * height / width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 根据图片宽高比自适应图片宽度及高度
     *
     * @param view 控件
     * @param width 图片的宽
     * @param height 图片的高
     */
    public static void transformCloverWidthAndHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            HwLog.info(TAG, "transformHeight context is null.");
            return;
        }
        if (width == 0 || height == 0) {
            HwLog.info(TAG, "transformHeight width " + width + " height " + height);
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Resources resources = context.getResources();
        int bannerWitdh = resources.getDimensionPixelOffset(Utils.getResIdOrAttrId(context, R.dimen.dimen_24dp));
        // Here the 24dp margin is resolved through Utils.getResIdOrAttrId and subtracted once,
        // together with a 16dp gap.
        int contentWidth = Utils.getScreenWidthPixels() - bannerWitdh - resources.getDimensionPixelOffset(R.dimen.dimen_16dp);
        if (Utils.isLandCapable(context)) {
            int padding = resources.getDimensionPixelOffset(R.dimen.dimen_4dp) + bannerWitdh * 2;
            if (Utils.isLand(context) && !Utils.isTahOpen()) {
                contentWidth = contentWidth - (Utils.getScreenWidthPixels() / 3 + padding);
            }
        }

        // Width is half the content width; e.g. screen 1080 with 72 px and 48 px margins gives
        // 960, so width is 480 and a 300x200 image gets height 320.
        layoutParams.width = contentWidth / 2;
        layoutParams.height = layoutParams.width * height / width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 创建bitmap, 根据view的大小宽高，如果过大则会触发outOfMemoryError
     *
     * @param context 上下文
     * @param view    控件
     * @return Bitmap
     */
    public static Bitmap createBitmap(Context context, View view, int width, int height) {
        if (context == null) {
            HwLog.warn(TAG, "createBitmap context is null");
            return null;
        }
        if (view == null) {
            HwLog.warn(TAG, "createBitmap view is null");
            return null;
        }
        int screenWidth = width;
        // The view's laid-out size wins; the width and height arguments are used only while the
        // view reports zero, e.g. before layout.
        if (view.getWidth() > 0) {
            screenWidth = view.getWidth();
        }
        int screenHeight = height;
        if (view.getHeight() > 0) {
            screenHeight = view.getHeight();
        }
        Bitmap bitmap = null;
        try {
            // If creation fails, including for non-positive sizes, null is returned; if draw
            // throws after creation, the partly drawn bitmap is still returned.
            bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (OutOfMemoryError e) {
            HwLog.warn(TAG, "createBitmap outOfMemoryError " + HwLog.printException(e));
        } catch (Exception e) {
            HwLog.warn(TAG, "createBitmap exception " + HwLog.printException(e));
        }
        return bitmap;
    }
}
