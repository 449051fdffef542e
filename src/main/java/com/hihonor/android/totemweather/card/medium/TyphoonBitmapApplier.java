/*
 * Runnable that copies the typhoon card's stored bitmap into an image view, reaching the card
 * through the holder's cardView field. The bitmap is read when run executes, not at construction,
 * so a null stored bitmap clears the image.
 */
package com.hihonor.android.totemweather.card.medium;

import android.graphics.Bitmap;

import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class TyphoonBitmapApplier implements Runnable {

    public final RoundCornerBitmapTarget holder;

    public final HwImageView imageView;

    public TyphoonBitmapApplier(RoundCornerBitmapTarget cardView, HwImageView target) {
        holder = cardView;
        imageView = target;
    }

    @Override
    public final void run() {
        Bitmap bitmap = MediumTyphoonCardWeatherHomeView.getTyphoonBitmap(holder.cardView);
        imageView.setImageBitmap(bitmap);
    }
}
