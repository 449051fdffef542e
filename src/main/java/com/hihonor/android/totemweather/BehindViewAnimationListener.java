package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

final class BehindViewAnimationListener implements Animation.AnimationListener {
    final WeatherImageController owner;

    BehindViewAnimationListener(WeatherImageController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        WeatherImageController weatherImageController = this.owner;
        if (WeatherImageController.getImageView(weatherImageController) == null) {
            Logger2.e("ImageController", "mBehindView is null");
            return;
        }
        // Only a BitmapDrawable background yields a bitmap. Any other background leaves bitmap
        // null.
        BitmapDrawable bitmapDrawable = WeatherImageController.getImageView(weatherImageController).getBackground()instanceof BitmapDrawable ? (BitmapDrawable) WeatherImageController.getImageView(weatherImageController).getBackground() : null;
        Bitmap bitmap = bitmapDrawable == null ? null : bitmapDrawable.getBitmap();
        WeatherImageController.getImageView(weatherImageController).setBackground(null);
        // The stored next bitmap is recycled only when the background held a bitmap that differs
        // from the current one.
        if (bitmap != null && WeatherImageController.getNextBitmap(weatherImageController) != null && bitmap != WeatherImageController.getCurrentBitmap(weatherImageController)) {
            WeatherImageController.getNextBitmap(weatherImageController).recycle();
        }
        // The background's bitmap, or null, becomes the next bitmap even when nothing was
        // recycled.
        WeatherImageController.setNextBitmap(weatherImageController, bitmap);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
