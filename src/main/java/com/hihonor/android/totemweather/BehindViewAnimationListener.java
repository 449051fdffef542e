/*
 * When an animation on the controller's behind view ends, this listener takes the bitmap out of
 * that view's background, clears the background, and stores the bitmap as the controller's next
 * bitmap. Before storing, it recycles the previous next bitmap, but only when a bitmap was taken,
 * a previous next bitmap exists, and the taken bitmap is not the current one. Start and repeat
 * events are ignored.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;

final class BehindViewAnimationListener implements Animation.AnimationListener {
    final ImageController owner;

    BehindViewAnimationListener(ImageController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ImageController weatherImageController = this.owner;
        if (ImageController.getImageView(weatherImageController) == null) {
            Logger2.e("ImageController", "mBehindView is null");
            return;
        }
        // Only a BitmapDrawable background yields a bitmap; any other drawable, or no background,
        // leaves bitmap null, and null is then stored as the next bitmap with nothing recycled.
        BitmapDrawable bitmapDrawable = ImageController.getImageView(weatherImageController).getBackground()instanceof BitmapDrawable ? (BitmapDrawable) ImageController.getImageView(weatherImageController).getBackground() : null;
        Bitmap bitmap = bitmapDrawable == null ? null : bitmapDrawable.getBitmap();
        ImageController.getImageView(weatherImageController).setBackground(null);
        if (bitmap != null && ImageController.getNextBitmap(weatherImageController) != null && bitmap != ImageController.getCurrentBitmap(weatherImageController)) {
            ImageController.getNextBitmap(weatherImageController).recycle();
        }
        ImageController.setNextBitmap(weatherImageController, bitmap);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
