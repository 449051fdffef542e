/*
 * A custom Glide target that writes a loaded bitmap straight into one ImageView. When the request
 * is cleared, it shows whatever drawable Glide passes in, which may be null.
 */
package com.hihonor.android.totemweather.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target that only shows the loaded bitmap, and clearing replaces it with the given
 * placeholder drawable.
 */
public final class ImageLoadTarget extends CustomTarget<Bitmap> {

    final ImageView imageView;

    ImageLoadTarget(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> eventMarker) {
        Bitmap bitmap = obj;
        // The transition is ignored, so the bitmap appears without animation.
        imageView.setImageBitmap(bitmap);
    }

}
