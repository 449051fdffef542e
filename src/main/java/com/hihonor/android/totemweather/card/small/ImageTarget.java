/*
 * Hands a loaded bitmap to the small travel-weather home view through setRoundBitmap, first
 * mirroring it horizontally when the layout is right-to-left. load posts a DrawableSetRunnable
 * with code 0 to the image view. apply posts one with code 1 when it receives a null bitmap. Both
 * posts are skipped when the image view is null.
 */
package com.hihonor.android.totemweather.card.small;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.hihonor.android.totemweather.BitmapLoader;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

final class ImageTarget extends BitmapLoader {
    final SmallTravelWeatherAssistHomeView homeView;

    final HwImageView imageView;

    ImageTarget(SmallTravelWeatherAssistHomeView view, HwImageView hwImageView) {
        homeView = view;
        imageView = hwImageView;
    }

    @Override
    public final void load() {
        HwImageView hwImageView = imageView;
        if (hwImageView != null) {
            hwImageView.post(new DrawableSetRunnable(this, hwImageView, 0));
        }
    }

    @Override
    protected final void apply(Bitmap bitmap) {
        if (bitmap != null) {
            if (BuildersKt.isRtl()) {
                SmallTravelWeatherAssistHomeView homeView2 = homeView;
                Matrix matrix = new Matrix();
                // A negative x scale mirrors the bitmap left to right. createBitmap with filtering
                // on returns the flipped bitmap, which is passed on in place of the input.
                matrix.preScale(-1.0f, 1.0f);
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                SmallTravelWeatherAssistHomeView.setRoundBitmap(homeView2, bitmap2);
            } else {
                SmallTravelWeatherAssistHomeView.setRoundBitmap(homeView, bitmap);
            }
        } else {
            HwImageView hwImageView2 = imageView;
            if (hwImageView2 != null) {
                hwImageView2.post(new DrawableSetRunnable(this, hwImageView2, 1));
            }
        }
    }
}
